/*
 * Screen where a logged-in user changes their password using an SMS code, showing the area code
 * and username stored in LoginBean. Tapping the get-code view disables it, starts a 60-second
 * countdown on it and asks PasswordPresenter to send a code; the presenter reports back through
 * showCodeSent or stopCountDown. Confirm validates the code and new password locally before
 * passing them to the presenter's resetPassword. onPasswordReset then cancels the countdown, logs
 * the user out and closes the screen. The countdown subscription is kept in mDisposable so that
 * stopCountDown and onPasswordReset can both cancel it.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.setting.contract.ResetPasswordContract;
import com.renvarex.mizi.ui.setting.presenter.PasswordPresenter;
import com.renvarex.mizi.util.KeyboardUtil;
import com.renvarex.mizi.util.LogoutUtil;
import com.renvarex.mizi.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ModifyPasswordActivity extends BaseMvpActivity implements ResetPasswordContract.ResetPasswordView {
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;

    /**
     * Handle on the running countdown; null until the first get-code tap, replaced on each later
     * start.
     */
    private Disposable mDisposable;
    /**
     * Countdown length in seconds; it also sets how many ticks take lets through (61 for 60).
     */
    private int countdownSeconds = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter returns this, so the casts to PasswordPresenter in onClick hold as long as
     * any override also returns a PasswordPresenter.
     */
    protected PasswordPresenter newPresenter() {
        return new PasswordPresenter();
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar, getString(R.string.setting_modify_password), true);
        showPhoneNumber();
    }

    /**
     * 初始化显示手机号码
     */
    private void showPhoneNumber() {
        // Fills number_format with the area code first and the username second, so the format
        // string must take them in that order.
        tvPhoneNumber.setText(String.format(getString(R.string.number_format),
                LoginBean.getInstance().getTelcode(),
                LoginBean.getInstance().getUsername()));
    }

    @Override
    public void showCodeSent() {
        ToastUtil.showShortToast(getString(R.string.activity_login_code_send));
    }

    /**
     * 软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the soft keyboard.
        KeyboardUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void stopCountDown() {
        // Cancels a running countdown and resets the view at once, so the user can ask for another
        // code without waiting out the 60 seconds.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        tvGetCode.setEnabled(true);
        tvGetCode.setText(R.string.login_get_code);
    }

    @Override
    public void onPasswordReset() {
        ToastUtil.showShortToast(getString(R.string.password_reset_complete));
        // The countdown is disposed before logout so no further tick updates tvGetCode after the
        // screen finishes.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        LogoutUtil.logout(this);
        finish();
    }

    /**
     * Tracks whether etPassword is shown in clear text; each eye tap flips it, and the
     * transformation and icon follow the new value.
     */
    private boolean passwordVisible = false;

    @OnClick({R.id.tv_get_code, R.id.iv_password_eye, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Disabling first means a second tap cannot start another countdown or request
                // until the countdown reaches 0 or stopCountDown runs.
                tvGetCode.setEnabled(false);
                startCountdown();
                ((PasswordPresenter) presenter).sendVerificationCode();
                break;

            case R.id.iv_password_eye:
                //设置密码是否可见
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    //显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPasswordEye.setImageResource(R.drawable.icon_password_visible);
                } else {
                    //隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPasswordEye.setImageResource(R.drawable.icon_password_invisible);
                }
                break;

            case R.id.tv_confirm:
                // Invalid input leaves the request unsent; checkInput has already shown the
                // reason.
                if (!checkInput()) {
                    break;
                }
                String code = etCode.getText().toString();
                String newPassword = etPassword.getText().toString();
                ((PasswordPresenter) presenter).resetPassword(newPassword, code);
                break;
        }
    }

    /**
     * Checks run in order and only the first problem is toasted: empty code, empty password, then
     * a password under 6 characters. For example, code "1234" with password "abc12" fails on
     * length (5 < 6) and returns false. Any non-empty password of 6 or more characters passes,
     * with no upper limit here.
     */
    private boolean checkInput() {
        String code = etCode.getText().toString();
        String newPassword = etPassword.getText().toString();

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(getString(R.string.login_please_in_code));
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showShortToast(getString(R.string.password_can_not_be_blank));
        } else if (newPassword.length() < 6) {
            ToastUtil.showShortToast(getString(R.string.password_cannot_be_less_than_6_digits_in_length));
        } else {
            return true;
        }

        return false;
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountdown() {
        // interval with delay 0 and period 1 second emits 0 at once, then 1, 2 and so on; map
        // turns tick n into 60 - n, so the text shows 60S, 59S and down. take(61) stops after the
        // value 0.
        mDisposable = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long o) throws Exception {
                        return countdownSeconds - o.intValue();
                    }
                }).take(countdownSeconds + 1)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only the final value 0 re-enables the view and restores its label; every
                        // other value shows the remaining seconds with an S suffix.
                        if (integer == 0) {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText(R.string.login_get_code);
                        } else {
                            tvGetCode.setText(integer + "S");
                        }
                    }
                });
        // Also hands the subscription to the base class through addDisposable, while mDisposable
        // keeps a direct handle for cancelling it.
        addDisposable(mDisposable);
    }
}
