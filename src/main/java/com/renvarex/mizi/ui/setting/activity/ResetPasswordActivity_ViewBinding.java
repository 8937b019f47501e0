/*
 * Binds ResetPasswordActivity's toolbar, both password fields and both eye icons from the source
 * view. Clicks on the two eye icons and the affirm button go to its onClick. The clickable views
 * are kept in private fields so that unbind can detach their listeners later. After unbind the
 * activity's view fields are null, so the activity must not touch them past that point; calling
 * unbind twice throws.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * The only state that says whether the bindings are still live; unbind sets it to null.
     */
    private ResetPasswordActivity target;
    private View viewIvResetNewCheckPassword;
    private View viewIvResetAffirmNewCheckPassword;
    private View viewBtnAffirm;

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.edResetPassword = Utils.findRequiredViewAsType(source, R.id.ed_reset_password, "field 'edResetPassword'", EditText.class);
        target.edResetAffirmNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_reset_affirm_new_password, "field 'edResetAffirmNewPassword'", EditText.class);
        // The eye icon is looked up once and serves as both the activity field and the click
        // target. If the id is missing from the layout, the lookup throws with this description in
        // its message.
        view = Utils.findRequiredView(source, R.id.iv_reset_new_check_password, "field 'ivResetNewCheckPassword' and method 'onClick'");
        target.ivResetNewCheckPassword = Utils.castView(view, R.id.iv_reset_new_check_password, "field 'ivResetNewCheckPassword'", ImageView.class);
        viewIvResetNewCheckPassword = view;
        // Debounced: a click that follows another before the main thread re-enables clicks is
        // dropped instead of reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reset_affirm_new_check_password, "field 'ivResetAffirmNewCheckPassword' and method 'onClick'");
        target.ivResetAffirmNewCheckPassword = Utils.castView(view, R.id.iv_reset_affirm_new_check_password, "field 'ivResetAffirmNewCheckPassword'", ImageView.class);
        viewIvResetAffirmNewCheckPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_affirm has no activity field, only a listener, so the view is held here just for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_affirm, "method 'onClick'");
        viewBtnAffirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // Fails fast on a repeat unbind instead of calling setOnClickListener on view fields
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.edResetPassword = null;
        target.edResetAffirmNewPassword = null;
        target.ivResetNewCheckPassword = null;
        target.ivResetAffirmNewCheckPassword = null;

        // Detaching each listener drops the reference that each anonymous listener holds to the
        // activity.
        viewIvResetNewCheckPassword.setOnClickListener(null);
        viewIvResetNewCheckPassword = null;
        viewIvResetAffirmNewCheckPassword.setOnClickListener(null);
        viewIvResetAffirmNewCheckPassword = null;
        viewBtnAffirm.setOnClickListener(null);
        viewBtnAffirm = null;
    }
}
