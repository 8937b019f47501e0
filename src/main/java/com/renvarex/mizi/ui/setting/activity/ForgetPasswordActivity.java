/*
 * Runs the first half of a password reset as ordered server steps: checkUser on send, then
 * requestVerifyCode starts a 60-second countdown and calls sendCode, then checkSendCode on Next,
 * after which goToResetPassword hands phone, telcode and code on. phoneParams builds mobile and
 * telcode fresh for every request from the field and telCode. telCode is the shared state, set at
 * start from preferences and later by AreaNumBean events; the event registration made in initViews
 * is undone in onDestroy.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.ui.areaNum.activity.AreaNumActivity;
import com.renvarex.mizi.ui.setting.contract.ForgetPasswordContract;
import com.renvarex.mizi.ui.setting.presenter.AccountPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.TextViewCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码: the account is checked before a code is sent, and the code before ResetPasswordActivity
 * sets the new password. This screen closes when the password has been reset.
 */
public class ForgetPasswordActivity extends BaseMvpActivity<AccountPresenter> implements ForgetPasswordContract.ForgetPasswordView {
    /**
     * Only RESULT_OK under this code closes the screen; any other result leaves it open.
     */
    private static final int REQUEST_RESET_PASSWORD = 1;

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_code_area)
    TextView tvCodeArea;
    @BindView(R.id.tv_code_area_num)
    TextView tvCodeAreaNum;
    @BindView(R.id.ed_login_phone)
    EditText edLoginPhone;
    @BindView(R.id.tv_code_send)
    TextView tvCodeSend;
    @BindView(R.id.ed_login_code)
    EditText edLoginCode;
    /**
     * Calling code without the "+".
     */
    private String telCode;
    /**
     * Made on the first send and then reused, so a later send restarts the same timer.
     */
    private TextViewCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar, getString(R.string.login_forget_password), true);
        // Registers so that an AreaNumBean posted on the bus reaches onRefreshCountryCode.
        EventBusUtil.registerIfNotRegistered(this);
        initCountryCode();
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    // Saved value has the form "country:code"; falls back to China when nothing is stored.
    private void initCountryCode() {
        String countryCode = SpUtil.getString(this, "country_code");
        if (CommonUtils.isNull(countryCode)) {
            tvCodeArea.setText(getString(R.string.china));
            tvCodeAreaNum.setText("+" + getString(R.string.china_code));
            telCode = getString(R.string.china_code);
        } else {
            // A stored "Land:12" splits into Land and 12, shown as Land and +12, with telCode set
            // to 12.
            String[] codeArray = countryCode.split(":");
            // With fewer than two parts nothing is set: the labels keep the layout's text and
            // telCode stays null, which phoneParams then sends.
            if (codeArray.length >= 2) {
                tvCodeArea.setText(codeArray[0]);
                tvCodeAreaNum.setText("+" + codeArray[1]);
                telCode = codeArray[1];
            }
        }
    }

    @OnClick({R.id.tv_code_send, R.id.btn_next, R.id.ll_code_area_num})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_code_area_num:
                // Started with no request for a result; a choice comes back to this screen only
                // through onRefreshCountryCode.
                startActivity(new Intent(this, AreaNumActivity.class));
                break;
            case R.id.tv_code_send:
                if (CommonUtils.isNull(edLoginPhone.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.login_please_in_phone));
                } else {
                    // The code is sent only once the account is known (requestVerifyCode).
                    presenter.checkUser(phoneParams());
                }
                break;
            case R.id.btn_next:
                if (CommonUtils.isNull(edLoginPhone.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.login_please_in_phone));
                } else if (CommonUtils.isNull(edLoginCode.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.login_please_in_code));
                } else {
                    Map<String, Object> params = phoneParams();
                    // Same mobile and telcode as the send step, plus the typed code under
                    // sms_code.
                    params.put("sms_code", edLoginCode.getText().toString());
                    presenter.checkSendCode(params);
                }
                break;
            default:
                break;
        }
    }

    private Map<String, Object> phoneParams() {
        // A new map each call, so adding sms_code for Next leaves no trace in later requests.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", edLoginPhone.getText().toString());
        params.put("telcode", telCode);
        return params;
    }

    @Override
    public void requestVerifyCode() {
        if (countDownTimer == null) {
            // 60,000 ms in all with a 1,000 ms interval, so up to 60 ticks shown on tvCodeSend.
            countDownTimer = TextViewCountDownTimer.create(60 * 1000, 1000, tvCodeSend, null);
        }
        // Started before the send request goes out, so the countdown runs while the request is in
        // flight.
        countDownTimer.start();
        presenter.sendCode(phoneParams());
    }

    @Override
    public void showCodeSent() {
        ToastUtil.showShortToast(getString(R.string.activity_login_code_send));
    }

    @Override
    public void stopCountDown() {
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    public void goToResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // Phone and code are read from the fields now, so edits made after checkSendCode would be
        // passed on as well.
        intent.putExtra("mobile", edLoginPhone.getText().toString());
        intent.putExtra("telcode", telCode);
        intent.putExtra("sms_code", edLoginCode.getText().toString());
        // Started for a result so that onActivityResult can close this screen after a successful
        // reset.
        startActivityForResult(intent, REQUEST_RESET_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESET_PASSWORD && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCountryCode(AreaNumBean bean) {
        tvCodeArea.setText(bean.getCountry());
        tvCodeAreaNum.setText("+" + bean.getNumber());
        // Used by every later request, but not written to preferences here, so a new start reads
        // the stored value again.
        telCode = bean.getNumber();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
