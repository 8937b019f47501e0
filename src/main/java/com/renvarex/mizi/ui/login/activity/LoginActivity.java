/*
 * Runs the login screen: a background video loops behind four stacked panels (home, phone login,
 * complete WeChat ID, WeChat bind), and slide animations move between them. The field currentStep
 * records which panel is showing and decides where the back key and the SMS send buttons lead.
 * Button handlers gather input into parameter maps for LoginPresenter, and its
 * LoginContract.LoginView callbacks either open MainActivity or move to another panel. Country
 * code picks (AreaNumBean) and WeChat auth results (WxBean) arrive over EventBus, registered in
 * initViews and unregistered in onDestroy.
 */
package com.renvarex.mizi.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthouse.commonlibrary.util.KeyboardUtil;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.WechatLoginBean;
import com.renvarex.mizi.model.bean.WechatLoginSendCodeBean;
import com.renvarex.mizi.model.bean.WxBean;
import com.renvarex.mizi.ui.areaNum.activity.AreaNumActivity;
import com.renvarex.mizi.ui.login.contract.LoginContract;
import com.renvarex.mizi.ui.login.presenter.LoginPresenter;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.register.activity.RegisterOneActivity;
import com.renvarex.mizi.ui.setting.activity.ForgetPasswordActivity;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.ViewUtil;
import com.renvarex.mizi.util.WechatPayHelper;
import com.renvarex.mizi.util.MPlayer.MPlayerException;
import com.renvarex.mizi.util.MPlayer.SurfaceViewTarget;
import com.renvarex.mizi.util.MPlayer.VideoPlayer;
import com.renvarex.mizi.widget.TextViewCountDownTimer;
import com.renvarex.mizi.wxapi.WXEntryActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity implements LoginContract.LoginView {
    /**
     * Dialing code without the leading "+", sent as "telcode" by every login, bind and SMS
     * request. It is shared by all three panels and set by initCountryCode and
     * onRefreshCountryCode; if the stored value has no colon it stays null.
     */
    private String countryCode;
    @BindView(R.id.cl_complete_wechat)
    ConstraintLayout clCompleteWechat;
    @BindView(R.id.cl_login_home)
    ConstraintLayout clLoginHome;
    @BindView(R.id.cl_login_phone)
    ConstraintLayout clLoginPhone;
    @BindView(R.id.cl_phone_login)
    ConstraintLayout clPhoneLogin;
    @BindView(R.id.cl_wechat_login)
    ConstraintLayout clWechatLogin;
    /**
     * One timer for the phone panel's send button and one for the WeChat bind panel's. Each is
     * created on first use in sendSmsCode and reused on later sends.
     */
    private TextViewCountDownTimer countDownTimer, wechatCountDownTimer;
    @BindView(R.id.ed_login_code)
    EditText edLoginCode;
    @BindView(R.id.ed_login_password)
    EditText edLoginPassword;
    @BindView(R.id.ed_login_password_phone)
    EditText edLoginPasswordPhone;
    @BindView(R.id.ed_login_phone)
    EditText edLoginPhone;
    @BindView(R.id.ed_wechat_login_code)
    EditText edWechatLoginCode;
    @BindView(R.id.ed_wechat_login_wechat)
    EditText edWechatLoginWechat;
    @BindView(R.id.ed_wechat_phone)
    EditText edWechatPhone;
    @BindView(R.id.et_complete_wechat)
    EditText etCompleteWechat;
    @BindView(R.id.iv_check_password)
    ImageView ivCheckPassword;
    @BindView(R.id.ll_home_wechat_login)
    LinearLayout llHomeWechatLogin;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @BindView(R.id.ll_phone_password)
    LinearLayout llPhonePassword;
    @BindView(R.id.surface_view)
    SurfaceView loginBgVideoView;
    /**
     * Created in initVideoBackground; onResume, onPause and onDestroy forward to it, so it must
     * exist before the first lifecycle call after initViews.
     */
    private VideoPlayer videoPlayer;
    Uri videoUri;
    /**
     * Last WeChat auth result, kept by onMessageEvent so bindWechatAccount can send the same auth
     * JSON together with the phone details.
     */
    private WxBean wxBean;
    @BindView(R.id.tv_code_area)
    TextView tvCodeArea;
    @BindView(R.id.tv_password_area)
    TextView tvPasswordArea;
    @BindView(R.id.tv_wechat_area)
    TextView tvWechatArea;
    @BindView(R.id.tv_code_area_num)
    TextView tvCodeAreaNum;
    @BindView(R.id.tv_password_area_num)
    TextView tvPasswordAreaNum;
    @BindView(R.id.tv_wechat_area_num)
    TextView tvWechatAreaNum;
    @BindView(R.id.tv_code_send)
    TextView tvCodeSend;
    @BindView(R.id.tv_wechat_code_send)
    TextView tvWechatCodeSend;
    /**
     * Panel in view: 0 home, 1 phone login, 2 complete WeChat ID, 3 WeChat bind. Each panel switch
     * sets it before its animation starts, and sendSmsCode and onBackPressed read it.
     */
    int currentStep = 0;
    /**
     * 1 means SMS code login and 2 means password login; submitLogin sends it as "status" and uses
     * it to pick which fields to read.
     */
    int loginMode = 1;
    boolean passwordVisible = false;
    /**
     * Set by the first back press on the home panel and cleared by a 5 second timer; while it is
     * true, a second press exits.
     */
    private boolean exitPending = false;

    /**
     * createPresenter returns this, and the presenter is cast to LoginPresenter throughout, so an
     * override must still return a LoginPresenter.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initImmersionBar() {
        StatusBarConfig.with(this).init();
    }

    /**
     * Plain intent with no extras; the screen restores the country code from SpUtil by itself.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected void initViews() {
        initVideoBackground();
        EventBusUtil.registerIfNotRegistered(this);
        initCountryCode();
        // Touching the phone login area hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so child views still get it.
        this.clPhoneLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideSoftInput(LoginActivity.this);
                return false;
            }
        });
    }

    // Saved value has the form "country:code"; falls back to China when nothing is stored.
    private void initCountryCode() {
        String code = SpUtil.getString(this, "country_code");
        if (CommonUtils.isNull(code)) {
            this.tvPasswordArea.setText(getString(R.string.china));
            this.tvPasswordAreaNum.setText("+" + getString(R.string.china_code));
            this.tvCodeArea.setText(getString(R.string.china));
            this.tvCodeAreaNum.setText("+" + getString(R.string.china_code));
            this.tvWechatArea.setText(getString(R.string.china));
            this.tvWechatAreaNum.setText("+" + getString(R.string.china_code));
            this.countryCode = getString(R.string.china_code);
            return;
        }
        // Example: a stored "Japan:81" splits into ["Japan", "81"], giving the labels "Japan" and
        // "+81" and countryCode "81". A value without a colon changes nothing.
        String[] codes = code.split(":");
        if (codes.length >= 2) {
            this.tvPasswordArea.setText(codes[0]);
            this.tvPasswordAreaNum.setText("+" + codes[1]);
            this.tvCodeArea.setText(codes[0]);
            this.tvCodeAreaNum.setText("+" + codes[1]);
            this.tvWechatArea.setText(codes[0]);
            this.tvWechatAreaNum.setText("+" + codes[1]);
            this.countryCode = codes[1];
        }
    }

    private void initVideoBackground() {
        this.videoPlayer = new VideoPlayer();
        this.videoPlayer.setDisplayTarget(new SurfaceViewTarget(this.loginBgVideoView));
        try {
            // Points at the raw resource login_background inside this package. A failure in
            // setSource or play is only logged, so the screen still works without the video.
            this.videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_background);
            this.videoPlayer.setSource(this.videoUri, this);
            this.videoPlayer.play();
        } catch (MPlayerException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_code_send, R.id.tv_wechat_code_send, R.id.tv_change_code, R.id.tv_change_password, R.id.tv_forget_password, R.id.btn_login, R.id.iv_check_password, R.id.ll_code_area_num, R.id.ll_password_area_num, R.id.ll_wechat_area_num, R.id.tv_register, R.id.tv_register2, R.id.ll_phone_login, R.id.ll_home_wechat_login, R.id.iv_back, R.id.iv_wechat_login_back, R.id.btn_now_bind, R.id.iv_complete_wechat_back, R.id.btn_affirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_affirm:
                completeWechatLogin();
                return;
            case R.id.btn_login:
                submitLogin();
                return;
            case R.id.btn_now_bind:
                bindWechatAccount();
                return;
            case R.id.iv_back:
                showHomePanelFromPhone();
                return;
            case R.id.iv_wechat_login_back:
                showHomePanelFromWechat();
                return;
            case R.id.ll_home_wechat_login:
                WXEntryActivity.requestAuth();
                return;
            case R.id.ll_phone_login:
                showPhoneLoginPanel();
                return;
            case R.id.iv_complete_wechat_back:
                showPhoneLoginFromComplete();
                return;
            // Both send buttons lead to the same method, which picks the phone field from
            // currentStep rather than from the button pressed.
            case R.id.tv_code_send:
            case R.id.tv_wechat_code_send:
                sendSmsCode();
                return;
            case R.id.tv_change_password:
                showPasswordLoginPanel();
                // The mode is set after the panel animation starts; submitLogin later reads the
                // fields that belong to this mode.
                this.loginMode = 2;
                return;
            case R.id.tv_change_code:
                showCodeLoginPanel();
                this.loginMode = 1;
                return;
            case R.id.iv_check_password:
                this.passwordVisible = !this.passwordVisible;
                // HideReturnsTransformationMethod shows the typed text;
                // PasswordTransformationMethod masks it again. The icon follows the state.
                if (this.passwordVisible) {
                    this.edLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.ivCheckPassword.setImageResource(R.drawable.icon_password_visible);
                    return;
                }
                this.edLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.ivCheckPassword.setImageResource(R.drawable.icon_password_invisible);
                return;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                return;
            // All three area rows open the same picker; a chosen AreaNumBean reaches
            // onRefreshCountryCode, which updates all three panels together.
            case R.id.ll_password_area_num:
            case R.id.ll_code_area_num:
            case R.id.ll_wechat_area_num:
                startActivity(new Intent(this, AreaNumActivity.class));
                return;
            case R.id.tv_register:
            case R.id.tv_register2:
                startActivity(new Intent(this, RegisterOneActivity.class));
                return;
            default:
                return;
        }
    }

    private void bindWechatAccount() {
        // Phone, code and WeChat ID are checked in that order; the first empty one shows its toast
        // and nothing is sent.
        if (ViewUtil.isTextEmpty(this.edWechatPhone)) {
            ToastUtil.showShortToast(getString(R.string.login_please_in_phone));
        } else if (ViewUtil.isTextEmpty(this.edWechatLoginCode)) {
            ToastUtil.showShortToast(getString(R.string.login_please_in_code));
        } else if (ViewUtil.isTextEmpty(this.edWechatLoginWechat)) {
            ToastUtil.showShortToast(getString(R.string.login_please_in_wechat));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("wechat_name", this.edWechatLoginWechat.getText().toString());
            params.put("telcode", this.countryCode);
            params.put("sms_code", this.edWechatLoginCode.getText().toString());
            params.put("mobile", this.edWechatPhone.getText().toString());
            // The auth JSON comes from the WxBean stored by onMessageEvent, so this panel relies
            // on a WeChat auth having arrived first.
            params.put("wechat", this.wxBean.getJson());
            ((LoginPresenter) this.presenter).bindWechat(params);
        }
    }

    private void completeWechatLogin() {
        if (CommonUtils.isNull(this.etCompleteWechat.getText())) {
            ToastUtil.showShortToast(getString(R.string.complete_wechat));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The Editable itself is put into the map, not its string, unlike the other handlers.
        params.put("wechat", this.etCompleteWechat.getText());
        ((LoginPresenter) this.presenter).updateUserInfo(params);
    }

    // loginMode 1 logs in with an SMS code, otherwise with the hashed password.
    private void submitLogin() {
        // Example in code mode with countryCode "86": {telcode: "86", status: 1, username: phone
        // text, sms_code: code text}. In password mode, the password is replaced by the digest
        // from WechatPayHelper.md5.
        Map<String, Object> params = new HashMap<>();
        params.put("telcode", this.countryCode);
        params.put("status", this.loginMode);
        if (this.loginMode == 1) {
            params.put("username", this.edLoginPhone.getText().toString());
            params.put("sms_code", this.edLoginCode.getText().toString());
        } else {
            params.put("username", this.edLoginPasswordPhone.getText().toString());
            params.put("password", WechatPayHelper.md5(this.edLoginPassword.getText().toString()));
        }
        ((LoginPresenter) this.presenter).login(params);
    }

    private void sendSmsCode() {
        // Step 1 uses the phone panel field and presenter.sendCode; step 3 uses the bind panel
        // field and requestWechatCode; any other step does nothing. An empty phone number shows a
        // toast and starts no timer.
        if (this.currentStep == 1) {
            if (CommonUtils.isNull(this.edLoginPhone.getText().toString())) {
                ToastUtil.showShortToast(getString(R.string.login_please_in_phone));
                return;
            }
            if (this.countDownTimer == null) {
                // 60000 ms in 1000 ms ticks gives a 60 second countdown on the button. It starts
                // before the request is sent, so it does not wait for the server's reply.
                this.countDownTimer = TextViewCountDownTimer.create(60000L, 1000L, this.tvCodeSend, null);
            }
            this.countDownTimer.start();
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", this.edLoginPhone.getText().toString());
            params.put("telcode", this.countryCode);
            ((LoginPresenter) this.presenter).sendCode(params);
            return;
        }
        if (this.currentStep == 3) {
            if (CommonUtils.isNull(this.edWechatPhone.getText().toString())) {
                ToastUtil.showShortToast(getString(R.string.login_please_in_phone));
                return;
            }
            if (this.wechatCountDownTimer == null) {
                this.wechatCountDownTimer = TextViewCountDownTimer.create(60000L, 1000L, this.tvWechatCodeSend, null);
            }
            this.wechatCountDownTimer.start();
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", this.edWechatPhone.getText().toString());
            params.put("telcode", this.countryCode);
            ((LoginPresenter) this.presenter).requestWechatCode(params);
        }
    }

    /**
     * Delivered on the main thread because it writes views. It updates the same six labels as
     * initCountryCode but does not save the choice to SpUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCountryCode(AreaNumBean areaNumBean) {
        this.tvPasswordArea.setText(areaNumBean.getCountry());
        this.tvPasswordAreaNum.setText("+" + areaNumBean.getNumber());
        this.tvCodeArea.setText(areaNumBean.getCountry());
        this.tvCodeAreaNum.setText("+" + areaNumBean.getNumber());
        this.tvWechatArea.setText(areaNumBean.getCountry());
        this.tvWechatAreaNum.setText("+" + areaNumBean.getNumber());
        this.countryCode = areaNumBean.getNumber();
    }

    /**
     * Null events are ignored. Otherwise the bean is stored for a later bind and its JSON is sent
     * at once to loginWechat, whose outcome arrives in onWechatLogin or onWechatNotBound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxBean wxBean) {
        if (wxBean != null) {
            this.wxBean = wxBean;
            Map<String, Object> params = new HashMap<>();
            params.put("wechat", wxBean.getJson());
            ((LoginPresenter) this.presenter).loginWechat(params);
        }
    }

    @Override
    public void showCodeSent() {
        ToastUtil.showShortToast(getString(R.string.activity_login_code_send));
    }

    /**
     * onFinish runs first so the button returns to its idle state, then cancel stops further
     * ticks. Only the phone panel timer is touched here.
     */
    @Override
    public void stopCountDown() {
        this.countDownTimer.onFinish();
        this.countDownTimer.cancel();
    }

    /**
     * A login whose bean has no WeChat ID goes to the complete WeChat panel (step 2) instead of
     * MainActivity; a null bean goes straight to MainActivity.
     */
    @Override
    public void onLogin(LoginBean bean) {
        if (bean != null && CommonUtils.isNull(bean.getWechat())) {
            ToastUtil.showShortToast("请先完善微信号");
            showCompleteWechatPanel();
        } else {
            MainActivity.start(this);
            finish();
        }
    }

    @Override
    public void onWechatLogin(WechatLoginBean bean) {
        MainActivity.start(this);
        finish();
    }

    /**
     * The WeChat account has no linked phone, so the bind panel (step 3) opens to collect phone,
     * code and WeChat ID.
     */
    @Override
    public void onWechatNotBound() {
        showWechatLoginPanel();
    }

    /**
     * If the server returns a WeChat ID, the field is filled and locked; with no bean or no ID, it
     * is left editable for the user to type.
     */
    @Override
    public void onWechatLoginSendCode(WechatLoginSendCodeBean bean) {
        if (bean == null || CommonUtils.isNull(bean.getWechat())) {
            this.edWechatLoginWechat.setEnabled(true);
            return;
        }
        this.edWechatLoginWechat.setEnabled(false);
        this.edWechatLoginWechat.setText(bean.getWechat());
    }

    /**
     * Every panel switch follows this pattern: the listener is attached to the outgoing animation
     * only, so the incoming panel becomes visible when that animation starts and the outgoing one
     * is hidden when it ends. Forward moves slide in from the right, and back moves slide in from
     * the left.
     */
    private void showWechatLoginPanel() {
        this.currentStep = 3;
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.clWechatLogin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.clLoginHome.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_right, R.anim.out_to_left, this.clWechatLogin, this.clLoginHome, null, switchListener);
    }

    /**
     * Back from the bind panel to home; resetting to step 0 makes the next back press use the exit
     * confirmation.
     */
    private void showHomePanelFromWechat() {
        this.currentStep = 0;
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.clLoginHome.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.clWechatLogin.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_left, R.anim.out_to_right, this.clLoginHome, this.clWechatLogin, null, switchListener);
    }

    /**
     * Entered from onLogin only; the phone panel slides out because the login that needs the
     * WeChat ID was made from it.
     */
    private void showCompleteWechatPanel() {
        this.currentStep = 2;
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.clCompleteWechat.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.clLoginPhone.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_right, R.anim.out_to_left, this.clCompleteWechat, this.clLoginPhone, null, switchListener);
    }

    /**
     * Back from the complete WeChat panel returns to the phone panel (step 1), the panel that
     * opened it.
     */
    private void showPhoneLoginFromComplete() {
        this.currentStep = 1;
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.clLoginPhone.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.clCompleteWechat.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_left, R.anim.out_to_right, this.clLoginPhone, this.clCompleteWechat, null, switchListener);
    }

    /**
     * Switches inside the phone panel only, so currentStep stays at 1 and back still returns to
     * home.
     */
    private void showPasswordLoginPanel() {
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.llPhonePassword.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.llPhoneCode.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_right, R.anim.out_to_left, this.llPhonePassword, this.llPhoneCode, null, switchListener);
    }

    /**
     * Mirror of showPasswordLoginPanel with the slide direction reversed; the caller then sets
     * loginMode to 1.
     */
    private void showCodeLoginPanel() {
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.llPhoneCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.llPhonePassword.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_left, R.anim.out_to_right, this.llPhoneCode, this.llPhonePassword, null, switchListener);
    }

    /**
     * Step 1 makes the send button use the phone panel field and makes back return home.
     */
    private void showPhoneLoginPanel() {
        this.currentStep = 1;
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.clLoginPhone.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.clLoginHome.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_right, R.anim.out_to_left, this.clLoginPhone, this.clLoginHome, null, switchListener);
    }

    private void showHomePanelFromPhone() {
        this.currentStep = 0;
        Animation.AnimationListener switchListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LoginActivity.this.clLoginHome.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.clLoginPhone.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animateViewSwitch(R.anim.in_from_left, R.anim.out_to_right, this.clLoginHome, this.clLoginPhone, null, switchListener);
    }

    /**
     * Lifecycle calls are forwarded so the video pauses and resumes with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.videoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.videoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The video player is released and EventBus is unregistered, which pairs with
        // registerIfNotRegistered in initViews.
        this.videoPlayer.onDestroy();
        EventBusUtil.unregister(this);
    }

    // On a sub panel back returns to the previous panel; on the home panel a second press within 5 seconds exits.
    @Override
    public void onBackPressed() {
        // On the home panel, the first press sets exitPending and shows a hint; only a second
        // press while it is still set reaches super.onBackPressed.
        if (this.currentStep == 0) {
            if (this.exitPending) {
                super.onBackPressed();
                return;
            }
            this.exitPending = true;
            ToastUtil.showShortToast(getString(R.string.out_app_tips));
            // A one shot Flowable fires after 5 seconds on the schedulers from RxUtil and clears
            // the flag, so a press after that counts as a first press again.
            Flowable.timer(5L, TimeUnit.SECONDS).compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    LoginActivity.this.exitPending = false;
                }
            });
        } else if (this.currentStep == 1) {
            showHomePanelFromPhone();
        } else if (this.currentStep == 2) {
            showPhoneLoginFromComplete();
        } else if (this.currentStep == 3) {
            showHomePanelFromWechat();
        }
    }

    /**
     * Starts the incoming and outgoing animations in the same call. A resource id of zero or
     * below, or a null view, skips that half, and a null listener leaves the animation without
     * one; the panel switches pass null for enterListener.
     */
    public void animateViewSwitch(int enterIn, int outExit, View enterInView, View outExitView, Animation.AnimationListener enterListener, Animation.AnimationListener outListener) {
        if (enterIn > 0 && enterInView != null) {
            Animation in = AnimationUtils.loadAnimation(this, enterIn);
            if (enterListener != null) {
                in.setAnimationListener(enterListener);
            }
            enterInView.startAnimation(in);
        }
        if (outExit > 0 && outExitView != null) {
            Animation out = AnimationUtils.loadAnimation(this, outExit);
            if (outListener != null) {
                out.setAnimationListener(outListener);
            }
            outExitView.startAnimation(out);
        }
    }
}
