/*
 * Assigns ModifyPasswordActivity's view fields from the source view, and sends clicks on the
 * get-code view, the password eye and the confirm view to its onClick. Clickable views are also
 * held here so that unbind can remove their listeners. unbind clears the activity's six view
 * fields and the three listeners. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are gone.
     */
    private ModifyPasswordActivity target;
    private View viewIvPasswordEye;
    private View viewTvConfirm;
    private View viewTvGetCode;

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        // tvGetCode is found once as a View, cast for the field, then given a listener, so the
        // same instance serves both roles.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewTvGetCode = view;
        // The debouncing listener drops a click arriving before the previous one's re-enable runs
        // on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'ivPasswordEye' and method 'onClick'");
        target.ivPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
        viewIvPasswordEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_confirm has only a listener and no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // Fails fast on a repeat unbind instead of calling setOnClickListener on view fields
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvPhoneNumber = null;
        target.tvGetCode = null;
        target.etCode = null;
        target.etPassword = null;
        target.ivPasswordEye = null;

        // Removing the listeners breaks the views' references back to the activity through the
        // anonymous classes.
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewIvPasswordEye.setOnClickListener(null);
        viewIvPasswordEye = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
