/*
 * Collects the second registration step's name, WeChat id and referrer phone for a mobile number
 * received from the previous screen, and submits them through RegisterPresenter. On start it asks
 * the presenter for the account protocol. That result arrives in showHelper and enables the
 * protocol dialog. A successful registration arrives in showRegisterSuccess and opens
 * RegisterThreeActivity. The screen stays open until a FinishRegisterEvent is delivered on the
 * main thread, so the EventBus registration in initViews must be paired with the unregister in
 * onDestroy.
 */
package com.renvarex.mizi.ui.register.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthouse.commonlibrary.util.KeyboardUtil;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.FinishRegisterEvent;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.model.bean.RegisterSuccessBean;
import com.renvarex.mizi.ui.register.contract.RegisterSuccessContract;
import com.renvarex.mizi.ui.register.presenter.RegisterPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.MaxHeightScrollerView;
import com.renvarex.mizi.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterTwoActivity extends BaseMvpActivity implements RegisterSuccessContract.RegisterSuccessView {
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.ed_true_name)
    EditText edTrueName;
    @BindView(R.id.ed_wechat)
    EditText edWechat;
    @BindView(R.id.ed_recommend_phone)
    EditText edRecommendPhone;
    @BindView(R.id.cl_register_two)
    ConstraintLayout clRegisterTwo;
    /**
     * Starts checked, matching the icon_dagou_2 state; the ll_agree click toggles it, and
     * submitRegister checks it last.
     */
    boolean agreed = true;
    private String mobile;
    /**
     * Created on the first protocol click and reused afterwards, so later clicks reconfigure the
     * same dialog instead of building a new one.
     */
    CommonDialog protocolDialog;
    /**
     * Stays null until loadProtocol gets a code-1 reply; while it is null, tapping the protocol
     * link does nothing.
     */
    private HelperBean helperBean;

    @Override
    protected void initViews() {

        setupToolbar(toolbar, getString(R.string.login_register_title), true);
        EventBusUtil.registerIfNotRegistered(this);
        //获取注册一传来的参数
        mobile = getIntent().getStringExtra("mobile");
        // A missing or empty mobile only shows an error toast; the protocol request and the
        // keyboard-hiding touch listener are then skipped.
        if (CommonUtils.isNull(mobile)) {
            ToastUtil.showShortToast("数据错误");
        } else {
            Map<String, Object> postForm = new HashMap<>();
            // The request carries type protocol_account, and a code-1 answer is handed to
            // showHelper.
            postForm.put("type", "protocol_account");
            ((RegisterPresenter) presenter).loadProtocol(postForm);

            clRegisterTwo.setOnTouchListener((v, event) -> {
                KeyboardUtil.hideSoftInput(RegisterTwoActivity.this);
                // Returning false leaves the touch unconsumed, so the layout still handles it
                // after the keyboard is hidden.
                return false;
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_two;
    }

    @OnClick({R.id.btn_register, R.id.tv_register_protocol, R.id.ll_agree})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                submitRegister();
                break;
            case R.id.ll_agree: {
                // Flips the flag and swaps the check icon: icon_dagou_2 marks agreed and
                // icon_dagou_1 marks not agreed.
                if (!agreed) {
                    agreed = true;
                    ivAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_2));

                } else {
                    agreed = false;
                    ivAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_1));
                }
            }
            break;
            case R.id.tv_register_protocol: {
                // the protocol url has not been loaded yet
                if (helperBean == null) {
                    break;
                }
                if (protocolDialog == null) {

                    protocolDialog = new CommonDialog(activity, R.layout.dialog_common_max_height);
                }
                MaxHeightScrollerView tvScrollerView = (MaxHeightScrollerView) protocolDialog.getView(R.id.sl_max);
                // Caps the scroll area at 421dp, converted to pixels for the current screen
                // density.
                tvScrollerView.setMaxHeight(DensityUtil.dp2px(this, 421.0F));
                WebView wvWebView = protocolDialog.findViewById(R.id.wv_webView);
                // The URL is loaded again on every click, and the dialog is not shown here; it
                // appears only once the page reports progress 100.
                wvWebView.loadUrl(helperBean.getUrl());
                wvWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if (newProgress == 100) {
                            // The isShowing check keeps a repeated progress-100 callback from
                            // showing a dialog that is already visible.
                            if (protocolDialog != null && !protocolDialog.isShowing()) {
                                protocolDialog.show();
                            }
                        }
                    }
                });
                TextView tvTitle = protocolDialog.findViewById(R.id.tv_dialog_title);
                tvTitle.setText(getString(R.string.login_use_protocol2));
                // Back presses cannot dismiss the dialog, so the iv_close listener below is the
                // way to close it.
                protocolDialog.setCancelable(false);

                protocolDialog.setClickListenerById(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        protocolDialog.dismiss();
                    }
                });
            }
            break;
            default:
                break;

        }
    }

    private void submitRegister() {
        // The checks run in this order, and only the first failure is reported: name, then WeChat,
        // then referrer phone, then agreement.
        if (CommonUtils.isNull(edTrueName.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.login_please_in_name));
        } else if (CommonUtils.isNull(edWechat.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.login_please_in_wechat));
        } else if (CommonUtils.isNull(edRecommendPhone.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.login_please_in_referrer_phone));
        } else if (!agreed) {
            ToastUtil.showShortToast(getString(R.string.login_use_read_protocol));
        } else {
            // Field values are sent exactly as typed, without trimming, and mobile comes from the
            // intent read in initViews.
            Map<String, Object> postForm = new HashMap<>();
            postForm.put("agent_mobile", edRecommendPhone.getText().toString());
            postForm.put("name", edTrueName.getText().toString());
            postForm.put("wechat", edWechat.getText().toString());
            postForm.put("mobile", mobile);
            ((RegisterPresenter) presenter).register(postForm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishRegisterEvent(FinishRegisterEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so a destroyed activity no longer receives
        // events.
        EventBusUtil.unregister(this);
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createRegisterPresenter();
    }

    /**
     * The casts to RegisterPresenter elsewhere in this class depend on this factory returning one.
     */
    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void showRegisterSuccess(RegisterSuccessBean data) {

        ToastUtil.showShortToast("提交成功");

        Intent intent = new Intent(this, RegisterThreeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("pmobile", edRecommendPhone.getText().toString());
        intent.putExtra("ptelcode", data.getPtelcode());
        startActivity(intent);
    }

    @Override
    public void showHelper(HelperBean helperBean) {
        this.helperBean = helperBean;
    }
}
