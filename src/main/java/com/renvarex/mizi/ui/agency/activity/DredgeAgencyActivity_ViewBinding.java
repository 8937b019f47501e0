/*
 * Binds DredgeAgencyActivity's view fields to views in its layout and sends clicks on seven views
 * to the activity's single onClick method. The constructor finds each view by id, casts it to the
 * field's type and attaches a debouncing click listener where a click is handled. unbind reverses
 * this by nulling the activity's fields and detaching every listener, and a second call throws.
 */
package com.renvarex.mizi.ui.agency.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class DredgeAgencyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then marks that the bindings are cleared.
     */
    private DredgeAgencyActivity target;

    /**
     * Each clickable view is kept here so unbind can detach its listener. This includes iv_back,
     * cl_choose_area and cl_choose_level, which have no field on the activity.
     */
    private View viewTvInvitation;
    private View viewTvConfirm;
    private View viewTvShare;
    private View viewTvShareCancel;
    private View viewIvBack;
    private View viewClChooseArea;
    private View viewClChooseLevel;

    public DredgeAgencyActivity_ViewBinding(final DredgeAgencyActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout. The message names the
        // field and method, so a layout that drops a bound id fails at bind time.
        View view = Utils.findRequiredView(source, R.id.tv_invitation, "field 'tvInvitation' and method 'onClick'");
        target.tvInvitation = Utils.castView(view, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
        this.viewTvInvitation = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has run its next task, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that handle no click are found and cast in one call.
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_area_num, "field 'tvAreaNum'", TextView.class);
        target.tvActualName = Utils.findRequiredViewAsType(source, R.id.tv_actual_name, "field 'tvActualName'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etActualName = Utils.findRequiredViewAsType(source, R.id.et_actual_name, "field 'etActualName'", EditText.class);
        target.clOpenAgentSuccess = Utils.findRequiredViewAsType(source, R.id.cl_open_agent_success, "field 'clOpenAgentSuccess'", ViewGroup.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvAgentSuccess = Utils.findRequiredViewAsType(source, R.id.tv_agent_success, "field 'tvAgentSuccess'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // The local view variable is reused for each clickable view, so its value is copied into a
        // dedicated field before it is overwritten.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        this.viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        this.viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_cancel, "field 'tvShareCancel' and method 'onClick'");
        target.tvShareCancel = Utils.castView(view, R.id.tv_share_cancel, "field 'tvShareCancel'", TextView.class);
        this.viewTvShareCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.clDredgeAgent = Utils.findRequiredViewAsType(source, R.id.cl_dredge_agent, "field 'clDredgeAgent'", ConstraintLayout.class);

        // These three ids are bound only for clicks, so each view gets a listener without an
        // activity field being set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_choose_area, "method 'onClick'");
        this.viewClChooseArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_choose_level, "method 'onClick'");
        this.viewClChooseLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DredgeAgencyActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call has already
        // cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The local copy keeps the activity in reach for the nulling below, while the field
        // already records that unbinding has started.
        this.target = null;

        target.tvInvitation = null;
        target.tvArea = null;
        target.tvAreaNum = null;
        target.tvActualName = null;
        target.etPhoneNumber = null;
        target.etActualName = null;
        target.clOpenAgentSuccess = null;
        target.ivIcon = null;
        target.tvAgentSuccess = null;
        target.tvTips = null;
        target.tvConfirm = null;
        target.tvShare = null;
        target.tvShareCancel = null;
        target.clDredgeAgent = null;

        // Removing the listeners stops the views from holding the anonymous classes, which keep a
        // reference to the activity.
        viewTvInvitation.setOnClickListener(null);
        viewTvInvitation = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTvShareCancel.setOnClickListener(null);
        viewTvShareCancel = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewClChooseArea.setOnClickListener(null);
        viewClChooseArea = null;
        viewClChooseLevel.setOnClickListener(null);
        viewClChooseLevel = null;
    }
}
