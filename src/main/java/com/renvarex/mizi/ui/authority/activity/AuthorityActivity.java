/*
 * Shows a web page whose URL is fetched by AuthorUrlPresenter and delivered back through
 * showAuthorUrl. initData exposes this activity to page script as "android" and requests the URL
 * with empty parameters. Tapping tvRight requests it again with btn=1. Page script calls
 * androidShareCallback or androidPreserveCallback with an image URL. Saving runs on a separate
 * thread, and results, like share failures reported through ShareHelper, reach the user as toasts
 * via messageHandler's message codes.
 */
package com.renvarex.mizi.ui.authority.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpWebViewActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.AuthorUrlBean;
import com.renvarex.mizi.ui.authority.contract.AuthorUrlContract;
import com.renvarex.mizi.ui.authority.presenter.AuthorUrlPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.ShareHelper;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AuthorityActivity extends BaseMvpWebViewActivity implements AuthorUrlContract.AuthorUrlView {
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Built without a Looper argument while the activity is constructed, so it handles messages on
     * the main thread. This lets the save thread and ShareHelper post codes here and have the
     * toasts shown safely on the UI thread. Unknown codes are ignored.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 图片保存成功
                    ToastUtil.showShortToast(getString(R.string.save_pic_tips)+ StoragePaths.imageCacheDir);
                    break;
                case 1: // 图片保存失败
                    ToastUtil.showShortToast(getString(R.string.pic_save_failed));
                    break;
                case 2:// 分享失败
                    ToastUtil.showShortToast(getString(R.string.share_failed));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view){
        finish();
    }

    /**
     * Factory used by createPresenter. initData casts presenter back to AuthorUrlPresenter, so any
     * override must still return that type.
     */
    protected AuthorUrlPresenter newPresenter() {
        return new AuthorUrlPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority;
    }

    @Override
    protected void initData() {
        // Registered before the first URL request, so the page can call the "android" bridge as
        // soon as it loads; only methods marked @JavascriptInterface are reachable from script on
        // API 17 and later.
        mWebView.addJavascriptInterface(this, "android");
        Map<String,Object> map  = new HashMap<>();
        ((AuthorUrlPresenter) presenter).requestAuthorUrl(map);
        // A second request with btn=1; its result also arrives in showAuthorUrl and replaces the
        // page that is shown.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> params  = new HashMap<>();
                params.put("btn",1);
                ((AuthorUrlPresenter) presenter).requestAuthorUrl(params);
            }
        });
    }

    /**
     * Called from page script rather than the UI thread, so the dialog is built on the UI thread. A
     * null URL is turned into an empty string.
     */
    @JavascriptInterface
    public void androidShareCallback(String imgUrl) {  // 选择分享图片的回调
        ArrayList<String> list = new ArrayList<String>();
        list.add(CommonUtils.nullToEmpty(imgUrl));
        runOnUiThread(() -> ShareHelper.showShareDialog(this,list,messageHandler));
    }

    /**
     * Runs on the script bridge thread; a null URL becomes an empty string, and savePictures does
     * the work on its own thread.
     */
    @JavascriptInterface
    public void androidPreserveCallback(String imgUrl) {   // 选择保存图片的回调
        ArrayList<String> srcPaths = new ArrayList<String>();
        srcPaths.add(CommonUtils.nullToEmpty(imgUrl));
        savePictures(srcPaths);
    }
    /**
     * Adds no setup of its own to the web view.
     */
    @Override
    protected void initWebView(WebView mWebView, ProgressBar progressBar) {

    }

    /**
     * Called for both the initial request and the tvRight request; each call loads the bean's URL
     * into the same web view.
     */
    @Override
    public void showAuthorUrl(AuthorUrlBean authorUrlBean) {
        mWebView.loadUrl(authorUrlBean.getUrl());
    }
    /**
     * 处理图片保存逻辑
     *
     * @param srcPaths 图片路径
     */
    private void savePictures(ArrayList<String> srcPaths) {
        // The callbacks only post codes 0 or 1 to messageHandler and never touch views, so the
        // toasts run on the main thread whichever thread calls them.
        BitmapSaveTask bitmapSaveTask = new BitmapSaveTask(this, srcPaths, new ResultCallback() {
            @Override
            public void onSuccess(ArrayList<String> list) { // 保存图片完成之后的回调
                if (messageHandler != null && AuthorityActivity.this != null) {
                    messageHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailed() {
                if (messageHandler != null && AuthorityActivity.this != null) {
                    messageHandler.sendEmptyMessage(1);
                }
            }
        }, true);
        // One new thread per save request; nothing here stops it when the activity finishes.
        new Thread(bitmapSaveTask).start();
    }
}
