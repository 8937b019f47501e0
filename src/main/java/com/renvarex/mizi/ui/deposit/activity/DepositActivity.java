/*
 * Lets a logged-in user pay a cash deposit by Alipay or WeChat after agreeing to a protocol, and
 * closes with RESULT_OK once no deposit is owed. The presenter answers through the DepositView
 * callbacks: showHelper stores the protocol page, showLogin decides whether to finish or to submit
 * an order, and showPay launches the chosen payment app. A successful payment callback leads to
 * refreshUserInfo, and once payBean exists each onResume checks the order status, which leads
 * there too when the status is 1. The fields payType, pendingSubmit, agreed and payBean carry
 * state between the tap, the network replies and the return from the payment app.
 */
package com.renvarex.mizi.ui.deposit.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.PayBean;
import com.renvarex.mizi.model.bean.PayStatusBean;
import com.renvarex.mizi.ui.deposit.contract.DepositContract;
import com.renvarex.mizi.ui.deposit.pay.DepositPresenter;
import com.renvarex.mizi.util.AlipayHelper;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.WechatPayHelper;
import com.renvarex.mizi.widget.MaxHeightScrollerView;
import com.renvarex.mizi.widget.dialog.CommonDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缴纳保证金 界面
 */
public class DepositActivity extends BaseMvpActivity implements DepositContract.DepositView {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tv_money_limit)
    TextView tvMoneyLimit;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ali_pay_area)
    LinearLayout mAliPayArea;
    @BindView(R.id.wechat_pay_area)
    LinearLayout mWeChatPayArea;
    @BindView(R.id.ll_pay_area)
    LinearLayout mPayArea;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    private final String TAG = DepositActivity.class.getSimpleName();
    /**
     * Set by showPay; once it is non-null, every onResume checks this order's status instead of
     * refreshing user info directly.
     */
    private PayBean payBean;
    /**
     * Protocol page from showHelper; null until the fetchProtocol request has answered.
     */
    private HelperBean helperBean;
    // 支付类型
    int payType = -1;
    /**
     * Set only by a tap on pay and cleared by showLogin, so only the refresh started by that tap
     * submits an order; refreshes from onResume or payment success never do.
     */
    boolean pendingSubmit = false;
    /**
     * Kept as the string from LoginBean; stays "0" unless the stored deposit parses above zero.
     */
    String cashDeposit = "0";
    // 是否同意协议
    boolean agreed = true;
    /**
     * Protocol dialog, rebuilt on each tap of the protocol link.
     */
    CommonDialog protocolDialog;

    @Override
    protected MvpPresenter createPresenter() {
        return newDepositPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolBar, getString(R.string.cash_deposit_title), true);
        showMoneyLimit();
        setupPayAreaListeners();
        // The type key selects which protocol the presenter fetches; its answer arrives in
        // showHelper.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "protocol_bond");
        ((DepositPresenter) presenter).fetchProtocol(paramsMap);
    }

    private void showMoneyLimit() {
        // The limit text is left untouched when no user is stored or the deposit is empty or not
        // positive.
        if (LoginBean.getInstance() != null) {
            // Groups by three with two fixed decimals, so 12345.6 shows as 12,345.60元 and 0.5 as
            // 0.50元.
            DecimalFormat df = new DecimalFormat(",##0.00");
            if (!CommonUtils.isNull(LoginBean.getInstance().getCash_deposit())
                    && Double.valueOf(LoginBean.getInstance().getCash_deposit()) > 0) {
                cashDeposit = LoginBean.getInstance().getCash_deposit();
                tvMoneyLimit.setText(df.format(Double.valueOf(LoginBean.getInstance().getCash_deposit())) + "元");
            }
        }
    }

    /**
     * 选择支付方式
     */
    private void setupPayAreaListeners() {
        // The two areas act as a radio pair: each tap swaps both backgrounds and sets payType, 2
        // for Alipay and 1 for WeChat, the codes later sent as the order type.
        mAliPayArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWeChatPayArea.setBackground(getResources().getDrawable(R.drawable.icon_weixin_unselect));
                mAliPayArea.setBackground(getResources().getDrawable(R.drawable.icon_zhifubao_select));
                payType = 2;
            }
        });
        mWeChatPayArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAliPayArea.setBackground(getResources().getDrawable(R.drawable.icon_zhifubao_unselect));
                mWeChatPayArea.setBackground(getResources().getDrawable(R.drawable.icon_weixin_select));
                payType = 1;
            }
        });
    }

    // 提交保证金
    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        // Nothing is paid until the protocol is agreed to. payType is -1 until a pay area is
        // tapped; 1 is WeChat and 2 is Alipay. No order is created here: the refresh checks first
        // that a deposit is still owed, and showLogin submits it.
        if (!agreed) {
            ToastUtil.showShortToast(getString(R.string.login_use_read_protocol));
        } else if (payType > 0) {
            pendingSubmit = true;
            ((DepositPresenter) presenter).refreshUserInfo();
        } else {
            ToastUtil.showShortToast("请选择支付方式");
        }
    }

    public static void start(Activity activity, String str) {
        Intent intent = new Intent(activity, DepositActivity.class);
        intent.putExtra("from", str);
        // The caller gets RESULT_OK under request code 1001 through finishWithResult when no
        // deposit is owed.
        activity.startActivityForResult(intent, 1001);
    }

    @OnClick({R.id.tv_register_protocol, R.id.ll_agree})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_protocol:    // 协议弹窗
                // The link does nothing until the protocol request has answered.
                if (helperBean == null) {
                    break;
                }
                if (protocolDialog == null) {
                    protocolDialog = new CommonDialog(activity, R.layout.dialog_common_max_height);
                }
                protocolDialog = new CommonDialog(activity, R.layout.dialog_common_max_height);
                ((MaxHeightScrollerView) protocolDialog.getView(R.id.sl_max)).setMaxHeight(DensityUtil.dp2px(this, 421f));
                WebView webView = (WebView) protocolDialog.findViewById(R.id.wv_webView);
                webView.loadUrl(helperBean.getUrl());
                // The dialog is shown only when the page reports 100 percent, so it does not open
                // blank; the isShowing check keeps repeated 100 reports from showing it again.
                webView.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        if (progress == 100 && protocolDialog != null && !protocolDialog.isShowing()){
                            protocolDialog.show();
                        }
                    }
                });
                ((TextView)protocolDialog.findViewById(R.id.tv_dialog_title)).setText(getString(R.string.login_use_protocol2));
                // Back presses and outside touches do not dismiss it; only the close icon does.
                protocolDialog.setCancelable(false);
                protocolDialog.setClickListenerById(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        protocolDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_agree:
                // Each tap flips agreed and swaps the check icon and the pay button background;
                // onViewClicked reads agreed before paying.
                if (agreed) {
                    agreed = false;
                    ivAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_1));
                    tvPay.setBackgroundResource(R.drawable.shape_bg_white_stroke_line_bg_8);
                } else {
                    agreed = true;
                    ivAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_2));
                    tvPay.setBackgroundResource(R.drawable.shape_c9_radius3);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a payment app returns, the order is checked first; before any order exists, user
        // info is refreshed, which closes the screen straight away if no deposit is owed.
        if (payBean != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("order_sn", payBean.getOrder_sn());
            ((DepositPresenter) presenter).checkBondPayment(param);
        } else {
            ((DepositPresenter) presenter).refreshUserInfo();
        }
    }

    public void finishWithResult() {
        // Reports success to the caller of start before closing.
        setResult(RESULT_OK);
        finish();
    }

    private void submitWechatPay(){
        // LinkedHashMap keeps the keys in the order they are inserted.
        LinkedHashMap<String, String> orderMap = new LinkedHashMap<>();
        orderMap.put("appid", payBean.getAppId());
        orderMap.put("noncestr", payBean.getNonceStr());
        orderMap.put("package", payBean.getPackage_key());
        orderMap.put("partnerid", payBean.getMchid());
        orderMap.put("prepayid", payBean.getPrepay_id());
        // Concatenating the empty string turns the timestamp into a string.
        orderMap.put("timestamp", payBean.getTimeStamp() + "");
        orderMap.put("sign", payBean.getPaySign());

        // The helper is initialised with the order's app id before its instance is used.
        WechatPayHelper.init(getApplicationContext(), payBean.getAppId());
        WechatPayHelper.getInstance().pay(orderMap, new WechatPayHelper.WechatPayCallback() {
            // Success does not close the screen; the refreshed user info decides that in
            // showLogin.
            @Override
            public void onSuccess() {
                // 支付成功
                ((DepositPresenter) presenter).refreshUserInfo();
            }

            @Override
            public void onError(int error_code) {
                // 支付失败
                switch (error_code) {
                    case 1:
                        ToastUtil.showShortToast("未安装微信或微信版本过低");
                        break;
                    case 2:
                        ToastUtil.showShortToast("参数错误");
                        break;
                    case 3:
                        ToastUtil.showShortToast("支付失败");
                        break;
                    // Any other error code shows no message.
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                // 支付取消
                ToastUtil.showShortToast("支付取消");
            }
        });
    }

    private void submitAlipay(){
        // The Alipay order string from the server is handed to the helper, and pay() starts the
        // payment.
        new AlipayHelper(DepositActivity.this, payBean.getAlipay(), new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                // 支付成功
                ((DepositPresenter) presenter).refreshUserInfo();
            }

            @Override
            public void onProcessing() {
                // 支付中
                ToastUtil.showShortToast("支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                // 支付失败
                switch (error_code) {
                    case 1:
                        ToastUtil.showShortToast("支付失败:支付结果解析错误");
                        break;
                    case 2:
                        ToastUtil.showShortToast("支付错误:支付码支付失败");
                        break;
                    case 3:
                        ToastUtil.showShortToast("支付失败:网络连接错误");
                        break;
                    // Unlike the WeChat path, unknown codes still show a generic error.
                    default:
                        ToastUtil.showShortToast("支付错误");
                        break;
                }
            }

            @Override
            public void onCancel() {
                // 支付取消
                ToastUtil.showShortToast("支付取消");
            }
        }).pay();
    }

    /**
     * Factory used by createPresenter; being protected, a subclass can override it to supply
     * another presenter.
     */
    protected DepositPresenter newDepositPresenter() {
        return new DepositPresenter();
    }

    @Override
    public void showPay(PayBean payBean) {
        // Stored before launching so that the next onResume checks this order's status.
        this.payBean = payBean;
        // payType is read when the reply arrives; any value other than 1 or 2 stores the order but
        // launches nothing.
        if (2 == payType) {
            submitAlipay();
        } else if(1 == payType){
            submitWechatPay();
        }
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        if (loginBean != null) {
            // Either an is_cash_deposit of 1 or a deposit that is empty or parses to zero, such as
            // "0.00", means nothing is owed, so the screen closes with RESULT_OK.
            if (loginBean.getIs_cash_deposit() != null && loginBean.getIs_cash_deposit() == 1) {
                finishWithResult();
            } else if (CommonUtils.isNull(loginBean.getCash_deposit()) || Double.valueOf(loginBean.getCash_deposit()) == 0) {
                finishWithResult();
            } else {
                if (pendingSubmit) {
                    // Cleared before submitting so a later showLogin does not create a second
                    // order.
                    pendingSubmit = false;
                    Map<String, Object> params = new HashMap<>();
                    // payType 1微信 2支付宝
                    params.put("type", payType);
                    ((DepositPresenter) presenter).submitBondPay(params);
                }
            }
        }
    }

    /**
     * Other statuses leave the screen open; the refreshed user info, not the status, decides
     * whether to finish.
     */
    @Override
    public void showPayStatus(PayStatusBean payStatusBean) {
        // 订单状态为1时重新获取用户信息
        if (payStatusBean.getStatus() == 1) {
            ((DepositPresenter) presenter).refreshUserInfo();
        }
    }

    @Override
    public void showHelper(HelperBean helperBean) {
        // Enables the protocol link, which ignores taps while this is null.
        this.helperBean = helperBean;
    }
}
