/*
 * Result screen reached from the first step for statuses 1, 3 and -2. On entry it posts
 * FinishRegisterEvent so the first step closes, then reads the mobile, the status and the
 * superior's contact from the intent. Statuses 1 and 3 show a pending-review layout whose main
 * button asks the presenter for WeChat share data, with a separate reapply link. Other statuses
 * show a failure layout where the main button reapplies. The presenter answers through
 * showWechatShare, which downloads the thumbnail on a new thread and then shares to WeChat, or
 * through openRegisterTwo. A Handler turns numeric message codes into toasts.
 */
package com.renvarex.mizi.ui.register.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthouse.commonlibrary.util.KeyboardUtil;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.event.FinishRegisterEvent;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.register.contract.WechatShareContract;
import com.renvarex.mizi.ui.register.presenter.RegisterSharePresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.WechatShareHelper;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterThreeActivity extends BaseMvpActivity<RegisterSharePresenter> implements WechatShareContract.WechatShareView {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.iv_retister_success)
    ImageView ivRetisterSuccess;
    @BindView(R.id.tv_register_success)
    TextView tvRegisterSuccess;
    @BindView(R.id.tv_register_detail)
    TextView tvRegisterDetail;
    @BindView(R.id.tv_register_again_write)
    TextView tvRegisterAgainWrite;
    @BindView(R.id.btn_wechat_send_super)
    TextView btnWechatSendSuper;
    @BindView(R.id.cl_register_three)
    ConstraintLayout clRegisterThree;
    private String mobile;
    /**
     * Defaults to 1 when the extra is missing; only 1 and 3 count as pending, and every other
     * value uses the failure layout.
     */
    private int status;
    private String pmobile;
    private String ptelcode;
    /**
     * Assigned on each showWechatShare call, after the WeChat checks pass.
     */
    WechatShareHelper shareHelper;
    /**
     * Built with the no-argument constructor on the creating thread, so messages are handled on
     * the main thread. This lets background callbacks show toasts. Codes are 0 for saved, 1 for
     * save failed and 2 for share failed; this class itself sends only 2.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showShortToast(getString(R.string.save_pic_tips) + StoragePaths.imageCacheDir);
                    break;
                case 1:
                    ToastUtil.showShortToast(getString(R.string.pic_save_failed));
                    break;
                case 2:
                    ToastUtil.showShortToast(getString(R.string.share_failed));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }


    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_three;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar,getString(R.string.login_register_title),true);
        // Posted before validation, so the first step closes even if the data check below returns
        // early.
        EventBusUtil.post(new FinishRegisterEvent());
        mobile = getIntent().getStringExtra("mobile");
        status = getIntent().getIntExtra("status",1);
        pmobile = getIntent().getStringExtra("pmobile");
        ptelcode = getIntent().getStringExtra("ptelcode");
        // With no mobile the screen stays open, keeping the layout defaults and without the touch
        // listener.
        if (CommonUtils.isNull(mobile)){
            ToastUtil.showShortToast("数据错误");
            return;
        }
        // Example: status 3 shows the success icon, names the superior's pmobile as reviewer and
        // shows the reapply link; status -2 hides that link and turns the main button into
        // reapply.
        if (status == 1 || status ==3  ){
            ivRetisterSuccess.setImageResource(R.drawable.icon_tijiaochenggong);
            tvRegisterSuccess.setText(getString(R.string.login_register_submit_success));
            tvRegisterDetail.setText("等待你的上级("+pmobile+")审核");
            btnWechatSendSuper.setText(getString(R.string.login_register_wechat_notification));
            tvRegisterAgainWrite.setVisibility(View.VISIBLE);
        }else {
            ivRetisterSuccess.setImageResource(R.drawable.icon_tijiaoshibai);
            tvRegisterSuccess.setText(getString(R.string.login_register_submit_failure));
            tvRegisterDetail.setText("请与您的上级("+pmobile+")进行沟通");
            btnWechatSendSuper.setText(getString(R.string.login_register_again_write));
            tvRegisterAgainWrite.setVisibility(View.GONE);
        }
        // Touching the background hides the keyboard without consuming the touch.
        clRegisterThree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideSoftInput(RegisterThreeActivity.this);
                return false;
            }
        });
    }

    @OnClick({R.id.tv_register_again_write, R.id.btn_wechat_send_super})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tv_register_again_write:
                //重新申请入驻
                Map<String, Object> map = new HashMap<>();
                map.put("mobile",mobile);
                // Reapplying sends only the mobile; the presenter answers through openRegisterTwo.
                presenter.changeApply(map);
                break;
            case R.id.btn_wechat_send_super:
                // The same button fetches share data when pending and reapplies otherwise,
                // matching the text set in initViews.
                if (status == 1 || status == 3) {
                    Map<String, Object> shareMap = new HashMap<>();
                    shareMap.put("mobile",mobile);
                    presenter.loadProxyShare(shareMap);
                } else {
                    //重新申请入驻
                    Map<String, Object> changeMap = new HashMap<>();
                    changeMap.put("mobile",mobile);
                    presenter.changeApply(changeMap);
                }
                break;
        }
    }

    @Override
    protected RegisterSharePresenter createPresenter() {
        return new RegisterSharePresenter();
    }


    @Override
    public void showWechatShare(WechatShareBean shareBean) {
        // initWxApi is expected to fill the static wxApi; null afterwards means registration
        // failed and sharing stops.
        WXEntryActivity.initWxApi();
        if (WXEntryActivity.wxApi == null ){
            ToastUtil.showShortToast("微信组件注册失败！");
            return;
        }
        if (!WXEntryActivity.wxApi.isWXAppInstalled()){
            ToastUtil.showShortToast("您还未安装微信客户端！");
            return;
        }
        shareHelper = WechatShareHelper.getInstance(this);
        // A one-item list, so onSuccess reads the saved file at index 0.
        ArrayList<String> bitMapUrl = new ArrayList<>();
        bitMapUrl.add(shareBean.getThumbs());
        BitmapSaveTask saveTask = new BitmapSaveTask(this, bitMapUrl, new ResultCallback() {
            @Override
            public void onSuccess(ArrayList<String> fileNames) {
                WechatShareHelper.ShareContent shareContentWebpage = shareHelper.createShareContent(shareBean.getTitle(),shareBean.getIntro(),
                        shareBean.getShare_url(), -1, BitmapFactory.decodeFile(fileNames.get(0)));
                // WXSceneSession sends to a WeChat chat session.
                shareHelper.share(shareContentWebpage, SendMessageToWX.Req.WXSceneSession);
            }
            @Override
            public void onFailed() {
                // Failure goes through messageHandler so the toast is shown on the main thread.
                messageHandler.sendEmptyMessage(2);

            }
        }, true);
        // The save task runs on a plain new thread, not tied to this activity's lifecycle.
        new Thread(saveTask).start();
    }

    @Override
    public void openRegisterTwo() {
        Intent intent = new Intent(this,RegisterTwoActivity.class);
        intent.putExtra("mobile",mobile);
        startActivity(intent);
        // Finishing after starting the second step means Back does not return to this result
        // screen.
        finish();
    }
}
