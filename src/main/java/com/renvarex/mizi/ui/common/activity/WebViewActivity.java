/*
 * Shows a web page in a WebView under a toolbar, with a share menu item when opened for an
 * article. initData reads the extras set by the two start methods, sets the toolbar and loads the
 * URL. If no title was given, the page's own title fills tvTitle once loading finishes. Page
 * script reports likes through a JsBridge registered as "android", and onDestroy turns a nonzero
 * total into one WebViewLikeEvent. The share item asks ArticleSharePresenter for share data, and
 * showShare saves the thumbnail on a new thread before sending it to WeChat.
 */
package com.renvarex.mizi.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseWebViewActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.WebViewLikeEvent;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.common.contract.ShareContract;
import com.renvarex.mizi.ui.common.presenter.ArticleSharePresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.WechatShareHelper;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;

public class WebViewActivity extends BaseWebViewActivity implements ShareContract.ShareView {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private boolean showShareButton = false;
    private String articleId;
    private WechatShareHelper wechatShareHelper;
    /**
     * Net likes from the page: each androidLikesCallback adds its argument, which may be negative.
     * The field is written on the thread WebView uses for JavaScript interface calls and read in
     * onDestroy, hence volatile.
     */
    private volatile int likeCount = 0;

    /**
     * Subclasses may supply their own presenter here, and the return type keeps the cast in
     * onOptionsItemSelected valid.
     */
    protected ArticleSharePresenter createWebPresenter() {
        return new ArticleSharePresenter();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createWebPresenter();
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. The save
     * task's failure callback posts what = 2 here so the toast is shown from that looper.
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
    String url;
    String title;

    /**
     * 启动带分享按钮的Web窗
     *
     * @param context   上下文
     * @param articleId 文章ID
     * @param url       链接地址
     * @param title     标题
     */
    public static void startWithArticle(Activity context, String articleId, String url, String title) {
        // Sets show_share_btn and passes the article id, which onOptionsItemSelected needs before
        // it will request share data.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("show_share_btn", true);
        context.startActivity(intent);
    }

    /**
     * 启动Web窗
     *
     * @param context 上下文
     * @param url     链接地址
     * @param title   标题
     */
    public static void startWithUrl(Activity context, String url, String title) {
        // No article id or share flag is put here, so initData reads articleId as null and
        // showShareButton as false.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showShareButton = getIntent().getBooleanExtra("show_share_btn", false);
        articleId = getIntent().getStringExtra("article_id");

        // With no title, the toolbar starts empty and onPageLoaded later writes the page title
        // into tvTitle.
        if (CommonUtils.isNull(title)) {
            setupToolbar(toolBar, "", true);
        } else {
            setupToolbar(toolBar, title, true);
        }

        // A missing url extra loads an empty string instead of passing null to loadUrl.
        mWebView.loadUrl(CommonUtils.nullToEmpty(url));
    }

    @Override
    protected void onDestroy() {
        sendLikeEvent();
        super.onDestroy();
    }

    private void sendLikeEvent() {
        // Only the sign of the total matters. Likes of +1, +1 give 2 and post like=true, +1 then
        // -1 give 0 and post nothing, and -1 posts like=false.
        if (likeCount != 0) {
            WebViewLikeEvent event = new WebViewLikeEvent(articleId);
            if (likeCount > 0) {
                event.setLike(true);
            } else {
                event.setLike(false);
            }
            EventBusUtil.post(event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showShareButton) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            // The item is consumed even when articleId is empty, and then no request is made. A
            // non-empty id goes to the presenter, whose result arrives in showShare.
            if (!TextUtils.isEmpty(articleId)) {
                ((ArticleSharePresenter) presenter).shareArticle(articleId);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initWebView(WebView webView, ProgressBar progressBar) {
        // Exposes JsBridge to page script as window.android, so the page can call
        // android.androidLikesCallback(n).
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        if (view != null) {
            //设置标题
            if (CommonUtils.isNull(title)) {
                if (tvTitle != null) {
                    tvTitle.setText(CommonUtils.nullToEmpty(view.getTitle()));
                }
            }
        }
    }

    @Override
    public void showShare(final WechatShareBean bean) {
        WXEntryActivity.initWxApi();
        // initWxApi runs first so wxApi is set up before these checks. A null api or a missing
        // WeChat client shows a toast and stops the share.
        if (WXEntryActivity.wxApi == null) {
            //微信注册失败
            ToastUtil.showShortToast("微信组件注册失败！");
        } else if (!WXEntryActivity.wxApi.isWXAppInstalled()) {
            //微信客户端未安装
            ToastUtil.showShortToast("您还未安装微信客户端！");
        } else {
            wechatShareHelper = WechatShareHelper.getInstance(this);
            // The thumbnail is saved on a new thread. On success the first saved path is decoded
            // into the share bitmap and sent to a WeChat chat session. On failure message 2 is
            // posted to messageHandler for a toast.
            final ArrayList<String> picUrls = new ArrayList<>();
            picUrls.add(bean.getThumbs());
            BitmapSaveTask task = new BitmapSaveTask(this, picUrls, new ResultCallback() {
                @Override
                public void onSuccess(ArrayList<String> pathList) {
                    WechatShareHelper.ShareContent shareContent =
                            wechatShareHelper.createShareContent(bean.getTitle(),
                                    bean.getIntro(), bean.getShare_url(),
                                    -1, BitmapFactory.decodeFile(pathList.get(0)));
                    wechatShareHelper.share(shareContent, SendMessageToWX.Req.WXSceneSession);
                }

                @Override
                public void onFailed() {
                    messageHandler.sendEmptyMessage(2);
                }
            }, true);
            new Thread(task).start();
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void androidLikesCallback(int likes) {
            likeCount += likes;
        }
    }
}
