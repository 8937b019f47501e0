/*
 * Connects ForgetPasswordActivity's view fields to views found in the given source view, and sends
 * clicks on three views to its onClick. The constructor looks up each required view by id and
 * assigns it to the activity's field. It also keeps the clickable views in private fields so that
 * unbind can later detach their listeners. unbind clears the activity's view fields and those
 * listeners and may run only once; a second call throws.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which marks the bindings as cleared.
     */
    private ForgetPasswordActivity target;
    private View viewLlCodeAreaNum;
    private View viewTvCodeSend;
    private View viewBtnNext;

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.tvCodeArea = Utils.findRequiredViewAsType(source, R.id.tv_code_area, "field 'tvCodeArea'", TextView.class);
        target.tvCodeAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_code_area_num, "field 'tvCodeAreaNum'", TextView.class);
        target.edLoginPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_phone, "field 'edLoginPhone'", EditText.class);
        // The code-send view is both a field and a click target, so it is found once as a plain
        // View, cast for the field and reused for the listener. The description string only
        // appears in the error raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_code_send, "field 'tvCodeSend' and method 'onClick'");
        target.tvCodeSend = Utils.castView(view, R.id.tv_code_send, "field 'tvCodeSend'", TextView.class);
        viewTvCodeSend = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one's
        // re-enable runs on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edLoginCode = Utils.findRequiredViewAsType(source, R.id.ed_login_code, "field 'edLoginCode'", EditText.class);
        // btn_next and ll_code_area_num have no field in the activity, only a click listener, so
        // the views are kept only here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_code_area_num, "method 'onClick'");
        viewLlCodeAreaNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on
        // listener fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvCodeArea = null;
        target.tvCodeAreaNum = null;
        target.edLoginPhone = null;
        target.tvCodeSend = null;
        target.edLoginCode = null;

        // Removing the listeners drops the references that the anonymous listeners hold to the
        // activity.
        viewTvCodeSend.setOnClickListener(null);
        viewTvCodeSend = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewLlCodeAreaNum.setOnClickListener(null);
        viewLlCodeAreaNum = null;
    }
}
