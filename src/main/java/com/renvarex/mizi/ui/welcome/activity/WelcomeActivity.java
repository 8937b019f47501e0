/*
 * A splash screen that asks for storage and phone-state permissions and then decides where the
 * user goes. If all are granted, it waits 1.5 seconds and goNext picks the next screen: the guide
 * on first launch, otherwise the main screen or a logout for a stored login, or the login screen
 * when none is stored. A denial shows a toast and closes the screen. onDestroy clears the handler
 * that holds the delayed routing.
 */
package com.renvarex.mizi.ui.welcome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.enums.ActivityTransition;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.welcome.contract.WelcomeView;
import com.renvarex.mizi.ui.welcome.presenter.WelcomePresenterImpl;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.LogoutUtil;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class WelcomeActivity extends BaseMvpActivity implements WelcomeView {
    /**
     * Created in initViews before the permission request, so it exists when the grant callback
     * posts to it. onDestroy uses it to drop a pending post.
     */
    private Handler mHandler;

    @Override
    protected MvpPresenter createPresenter() {
        return createWelcomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        setTransition(ActivityTransition.ALPHA_IN);

        mHandler = new Handler();

        requestPermission();
    }


    @Override
    protected void initImmersionBar() {
        StatusBarConfig.with(this).setStatusBarColor(getResources().getColor(R.color.white)).init();
    }

    private void requestPermission() {
        // RxPermissions.request emits one combined Boolean, which is true only when all three
        // permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Routing waits 1500 ms. If the screen is destroyed first, onDestroy
                            // removes this pending post.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goNext();
                                }
                            }, 1500);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.permission_get));
                            // A denial closes the splash without routing anywhere.
                            finish();
                        }
                    }
                });
    }

    private void goNext() {
        // When getBoolean returns false this counts as a first open. The flag is written as true
        // before the guide starts, so later launches take the else branch.
        if (!SpUtil.getBoolean(WelcomeActivity.this, "SHARE_PRE_IS_FIRST_OPEN_APP")) { // 第一次打开
            SpUtil.putBoolean(WelcomeActivity.this, "SHARE_PRE_IS_FIRST_OPEN_APP", true);
            startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
        } else { // 非第一次打开
            // The first record of queryFirst's result is taken as the stored login, and a null or
            // empty result means no login is stored.
            if (LoginDao.queryFirst() != null && LoginDao.queryFirst().size() > 0) { // 有登录记录
                LoginBean loginBean = LoginDao.queryFirst().get(0);

                // If CommonUtils.isNull accepts the stored wechat value, the app logs out instead
                // of opening the main screen.
                if (CommonUtils.isNull(loginBean.getWechat())) { // 登录没有微信号 需要重新登录
                    LogoutUtil.logout(WelcomeActivity.this);
                } else {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                }
            } else { // 没有登录记录
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            }
        }

        // Every branch ends by closing the splash, including the logout branch, which starts no
        // activity here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the whole app is exited through the application object.
        super.onBackPressed();
        MiziApplication.getInstance().exitApp();
    }

    @Override
    protected void onDestroy() {
        // A routing still waiting out the delay goes with the screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * createPresenter delegates to this method for the presenter instance.
     */
    protected WelcomePresenterImpl createWelcomePresenter() {
        return new WelcomePresenterImpl();
    }
}
