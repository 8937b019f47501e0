/*
 * Settings screen that shows the app version, opens the password-change or feedback screen, checks
 * for updates and asks for confirmation before logging out. A tap on the version row builds
 * request parameters and hands them to VersionPresenter, which delivers its result to showVersion.
 * showVersion stores the bean and starts UpdateManager, which toasts when the app is already on
 * the latest version. The logout dialog is created on the first quit tap and reused afterwards.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.ui.setting.contract.VersionContract;
import com.renvarex.mizi.ui.setting.presenter.VersionPresenter;
import com.renvarex.mizi.util.AppVersionUtil;
import com.renvarex.mizi.util.LogoutUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.UpdateManager;
import com.renvarex.mizi.widget.MineSettingView;
import com.renvarex.mizi.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseMvpActivity implements VersionContract.VersionView {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.msv_app_version)
    MineSettingView msvAppVersion;
    /**
     * Created lazily on the first quit tap and kept for reuse, so its text and listeners are set
     * only once.
     */
    private CommonDialog dialog;

    @Override
    protected com.renvarex.mizi.base.presenter.MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, SettingActivity.class);
        activity.startActivity(starter);
    }

    /**
     * Any override must return a VersionPresenter subtype for the cast in checkUpdate to hold.
     */
    protected VersionPresenter newPresenter() {
        return new VersionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar, getString(R.string.setting), true);
        showVersionName();
    }

    /**
     * 显示版本号
     */
    private void showVersionName() {
        // The version name from AppVersionUtil is shown as the right-hand text of the version row.
        msvAppVersion.setRightText(AppVersionUtil.getVersionName());
    }

    @OnClick({R.id.msv_app_version, R.id.siv_modify_password, R.id.siv_feedback, R.id.tv_quit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msv_app_version: // 检查更新
                checkUpdate();
                break;

            case R.id.siv_modify_password: // 修改密码
                ModifyPasswordActivity.start(this);
                break;

            case R.id.siv_feedback: // 意见反馈
                FeedbackActivity.start(this);
                break;

            case R.id.tv_quit: // 退出登录
                // Reusing the dialog avoids building it and attaching listeners again on every
                // tap.
                if (dialog == null) {
                    dialog = new CommonDialog(activity, R.layout.dialog_bg_white);
                    dialog.setCancelable(false);
                    dialog.setTextById(R.id.tv_dialog_title, getString(R.string.tips));
                    dialog.setTextById(R.id.tv_dialog_describe, getString(R.string.common_confirm_out));
                    dialog.setClickListenerById(R.id.btn_dialog_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) dialog.dismiss();
                        }
                    });
                    dialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logout runs before the dialog is dismissed; the dialog stays in the
                            // field for any later quit tap.
                            LogoutUtil.logout(SettingActivity.this);
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
                break;
        }
    }

    /**
     * 检查知否需要更新
     */
    private void checkUpdate() {
        // vercode is the installed version code from AppVersionUtil; app is always sent with the
        // fixed value 2.
        Map<String, Object> params = new HashMap<>();
        params.put("app", 2);
        params.put("vercode", AppVersionUtil.getVersionCode());

        ((VersionPresenter) presenter).checkVersion(params);
    }

    @Override
    public void showVersion(VersionBean bean) {
        // The bean is stored through the static setter before UpdateManager starts, so the stored
        // value matches the result being acted on.
        VersionBean.setVersionBean(bean);
        // Progress display is turned on, and the listener's onAlreadyLatest shows a toast when no
        // newer version is offered.
        UpdateManager.Builder builder = new UpdateManager.Builder()
                .setVersionBean(bean)
                .setShowProgress(true)
                .setListener(new UpdateManager.UpdateListener() {

                    @Override
                    public void onAlreadyLatest() {
                        ToastUtil.showShortToast(getString(R.string.common_best_new_version));
                    }
                });
        new UpdateManager(this, builder).start();
    }
}
