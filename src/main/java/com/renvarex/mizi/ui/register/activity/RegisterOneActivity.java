/*
 * First registration step: the user enters a phone number, a country calling code and an SMS code.
 * The calling code comes from the stored "country_code" preference in "name:number" form, falls
 * back to China, and is replaced whenever an AreaNumBean event arrives on the bus. The get-code
 * button starts a 60 second countdown and asks the presenter to send a code. Submitting asks the
 * presenter to check the mobile, telcode and sms_code. The presenter answers through the view
 * methods, and showRegisterResult routes by status to the third or second step. The screen is
 * subscribed to EventBus from initViews to onDestroy and closes when a FinishRegisterEvent
 * arrives.
 */
package com.renvarex.mizi.ui.register.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthouse.commonlibrary.util.KeyboardUtil;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.event.FinishRegisterEvent;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.model.bean.RegisterOneBean;
import com.renvarex.mizi.ui.areaNum.activity.AreaNumActivity;
import com.renvarex.mizi.ui.register.contract.RegisterOneContract;
import com.renvarex.mizi.ui.register.presenter.RegisterOnePresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.TextViewCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterOneActivity extends BaseMvpActivity<RegisterOnePresenter> implements RegisterOneContract.RegisterOneView {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_code_area)
    TextView tvCodeArea;
    @BindView(R.id.tv_code_area_num)
    TextView tvCodeAreaNum;
    @BindView(R.id.ed_retister_phone)
    EditText edRetisterPhone;
    @BindView(R.id.ed_register_code)
    EditText edRegisterCode;
    @BindView(R.id.tv_register_get_code)
    TextView tvRegisterGetCode;
    @BindView(R.id.cl_register_one)
    ConstraintLayout clRegisterOne;
    /**
     * Calling code without the leading "+", sent as telcode; stays null if the stored preference
     * has fewer than two colon-separated parts.
     */
    private String telCode;
    /**
     * Created on the first code request and reused by later requests and by resetCountdown.
     */
    private TextViewCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_one;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar,getString(R.string.login_register_title),true);
        // Subscribing here is what lets onRefreshCountryCode and onFinishRegisterEvent receive
        // events; it is undone in onDestroy.
        EventBusUtil.registerIfNotRegistered(this);
        initCountryCode();
        // Any touch on the background hides the keyboard; returning false leaves the touch
        // unconsumed, so child views still get it.
        clRegisterOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideSoftInput(RegisterOneActivity.this);
                return false;
            }
        });
    }

    @OnClick({R.id.ll_code_area_num, R.id.tv_register_get_code, R.id.btn_register})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.ll_code_area_num:
                // Opens the area code picker without asking for a result; the choice comes back
                // only as an AreaNumBean event.
                startActivity(new Intent(this,AreaNumActivity.class));
                break;
            case R.id.tv_register_get_code:
                requestVerifyCode();
                break;
            case R.id.btn_register:
                submitRegister();
                break;
        }
    }

    private void submitRegister() {
        // Fields are checked in order (phone, then code), and only the first empty one produces a
        // toast.
        if (CommonUtils.isNull(edRetisterPhone.getText().toString())){
            ToastUtil.showShortToast(getString(R.string.login_please_in_phone));
            return;
        }
        if (CommonUtils.isNull(edRegisterCode.getText().toString())){
            ToastUtil.showShortToast(getString(R.string.login_please_in_code));
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",edRetisterPhone.getText().toString());
        map.put("telcode", telCode);
        map.put("sms_code", edRegisterCode.getText().toString());
        presenter.checkAgent(map);
    }


    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        if (CommonUtils.isNull(edRetisterPhone.getText().toString())){
            ToastUtil.showShortToast(getString(R.string.login_please_in_phone));
        }else {
            if (countDownTimer == null){
                // 60 * 1000 = 60000 ms total with 1000 ms ticks, so 60 ticks drive the text of
                // tvRegisterGetCode.
                countDownTimer = TextViewCountDownTimer.create(60 * 1000, 1000, tvRegisterGetCode ,null);
            }
            // The countdown starts before the request is sent, so the button is held during the
            // request; resetCountdown lets the presenter end it early.
            countDownTimer.start();
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", edRetisterPhone.getText().toString());
            map.put("telcode", telCode);
            presenter.sendCode(map);
        }
    }

    private void initCountryCode() {
        String countryCode = SpUtil.getString(this, "country_code");
        if (CommonUtils.isNull(countryCode)){
            tvCodeArea.setText(getString(R.string.china));
            tvCodeAreaNum.setText("+"+getString(R.string.china_code));
            telCode = getString(R.string.china_code);
        }else {
            // Example: a stored "China:86" splits into name "China" and number "86", shown as
            // "+86". Parts after the second one are ignored, and a value without a colon leaves
            // the labels and telCode unchanged.
            String[] codeArray = countryCode.split(":");
            if (codeArray.length >= 2){
                tvCodeArea.setText(codeArray[0]);
                tvCodeAreaNum.setText("+"+codeArray[1]);
                telCode = codeArray[1];
            }
        }
    }

    /**
     * Runs on the main thread, so it can update views directly; it replaces both labels and the
     * telcode used by later requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCountryCode(AreaNumBean bean){
        tvCodeArea.setText(bean.getCountry());
        tvCodeAreaNum.setText("+"+bean.getNumber());
        telCode = bean.getNumber();
    }

    /**
     * RegisterThreeActivity posts this event in its initViews, so this step closes once the result
     * screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishRegisterEvent(FinishRegisterEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void showCodeSent() {
        ToastUtil.showShortToast(getString(R.string.activity_login_code_send));
    }

    @Override
    public void resetCountdown() {
        // Assumes requestVerifyCode has already created the timer; onFinish runs the
        // end-of-countdown handling at once, then cancel stops further ticks.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    public void showRegisterResult(RegisterOneBean bean) {
        // Statuses 1, 3 and -2 go to the result screen along with the status and the superior's
        // pmobile and ptelcode. Any other status counts as verified and opens the second step with
        // only the mobile. For example, -2 lands in RegisterThreeActivity's failure branch,
        // because that screen treats only 1 and 3 as pending.
        if (bean.getStatus() == 1 || bean.getStatus() == 3 ||bean.getStatus() == -2){
            Intent intent = new Intent(this,RegisterThreeActivity.class);
            intent.putExtra("mobile",edRetisterPhone.getText().toString());
            intent.putExtra("status",bean.getStatus());
            intent.putExtra("pmobile",bean.getPmobile());
            intent.putExtra("ptelcode",bean.getPtelcode());
            startActivity(intent);
        }else {
            ToastUtil.showShortToast("验证成功");
            Intent intent = new Intent(this,RegisterTwoActivity.class);
            intent.putExtra("mobile",edRetisterPhone.getText().toString());
            startActivity(intent);
        }

    }

    @Override
    protected RegisterOnePresenter createPresenter() {
        return new RegisterOnePresenter();
    }
}
