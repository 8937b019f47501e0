/*
 * Assigns TeamMemberDetailActivity's ten view fields from the views with matching ids in its
 * layout, and routes back-button clicks to the activity's onClick; unbind reverses both. Each
 * lookup fails at bind time, with a message naming the field, if the id is missing or the view has
 * the wrong type. Only the back view is kept here, because it has no field on the activity and its
 * listener must be removed in unbind.
 */
package com.renvarex.mizi.ui.team.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.MineSettingView;

public class TeamMemberDetailActivity_ViewBinding implements Unbinder {
    private TeamMemberDetailActivity target;
    private View ivBackView;

    public TeamMemberDetailActivity_ViewBinding(TeamMemberDetailActivity target, View source) {
        this.target = target;

        // Used only for the back-button lookup, the one view that gets a listener.
        View view;
        target.ivUserBg = Utils.findRequiredViewAsType(source, R.id.iv_user_bg, "field 'ivUserBg'", ImageView.class);
        target.rivUserPic = Utils.findRequiredViewAsType(source, R.id.riv_user_pic, "field 'rivUserPic'", RoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
        target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
        target.msvActualName = Utils.findRequiredViewAsType(source, R.id.msv_actual_name, "field 'msvActualName'", MineSettingView.class);
        target.msvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.msv_phone_number, "field 'msvPhoneNumber'", MineSettingView.class);
        target.msvWxCode = Utils.findRequiredViewAsType(source, R.id.msv_wx_code, "field 'msvWxCode'", MineSettingView.class);
        target.msvArea = Utils.findRequiredViewAsType(source, R.id.msv_area, "field 'msvArea'", MineSettingView.class);
        target.msvRegisterTime = Utils.findRequiredViewAsType(source, R.id.msv_register_time, "field 'msvRegisterTime'", MineSettingView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // The debouncing listener ignores rapid repeat taps on back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TeamMemberDetailActivity target = this.target;
        // A second unbind throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserBg = null;
        target.rivUserPic = null;
        target.tvUserName = null;
        target.tvUserLevel = null;
        target.ivLabel = null;
        target.msvActualName = null;
        target.msvPhoneNumber = null;
        target.msvWxCode = null;
        target.msvArea = null;
        target.msvRegisterTime = null;

        // Detaching the listener stops a late click from reaching onClick on the unbound activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
