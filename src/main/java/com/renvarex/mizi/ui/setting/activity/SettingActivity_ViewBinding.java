/*
 * Fills SettingActivity's toolbar and version-row fields from the source view and connects four
 * views to its onClick: the version row, the modify-password row, the feedback row and the quit
 * view. Only the version row is both a field and a click target. The other three are held here
 * solely so that unbind can remove their listeners. unbind may run once; it nulls the two activity
 * fields and detaches all four listeners.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.MineSettingView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the bindings as cleared.
     */
    private SettingActivity target;
    private View viewMsvAppVersion;
    private View viewSivModifyPassword;
    private View viewSivFeedback;
    private View viewTvQuit;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        // Found once as a View, then cast to MineSettingView for the field; a view of another type
        // under this id makes the cast fail with this description in its message.
        view = Utils.findRequiredView(source, R.id.msv_app_version, "field 'msvAppVersion' and method 'onClick'");
        target.msvAppVersion = Utils.castView(view, R.id.msv_app_version, "field 'msvAppVersion'", MineSettingView.class);
        viewMsvAppVersion = view;
        // Debounced: repeated clicks arriving before the main thread re-enables clicks are
        // dropped, so one double tap does not start two update checks or open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_modify_password, "method 'onClick'");
        viewSivModifyPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_feedback, "method 'onClick'");
        viewSivFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
        viewTvQuit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws instead of failing on listener fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.msvAppVersion = null;

        // Clearing the listeners drops the anonymous listeners' references to the activity.
        viewMsvAppVersion.setOnClickListener(null);
        viewMsvAppVersion = null;
        viewSivModifyPassword.setOnClickListener(null);
        viewSivModifyPassword = null;
        viewSivFeedback.setOnClickListener(null);
        viewSivFeedback = null;
        viewTvQuit.setOnClickListener(null);
        viewTvQuit = null;
    }
}
