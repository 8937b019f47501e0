/*
 * Shows one topic's detail screen: a header with cover, description and view, praise and share
 * counts, a three-column grid of the topic's entries that can be refreshed, paged and switched
 * between two sort orders, and a share action. The topic id from the launching Intent goes to the
 * presenter, whose callbacks fill the views. topicInfo, set when the info arrives, is shared state
 * that clicks and event-bus handlers later change in place, so the counts update without a reload.
 * Sharing first saves the thumbnail on a background thread, and a successful share result from the
 * event bus asks the presenter to count it.
 */
package com.renvarex.mizi.ui.time.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpRefreshActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.event.TimeLikeChangeEvent;
import com.renvarex.mizi.model.bean.ActivityInfoBean;
import com.renvarex.mizi.model.bean.ActivityListBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.model.bean.WxShareResultBean;
import com.renvarex.mizi.ui.time.contract.ActivityContract;
import com.renvarex.mizi.ui.time.adapter.TopicDetailAdapter;
import com.renvarex.mizi.ui.time.presenter.ActivityDetailPresenter;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.WechatShareHelper;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.widget.dialog.AccountDialog;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 活动详情页.
 */
public class TopicDetailActivity extends BaseMvpRefreshActivity<ActivityDetailPresenter>
        implements ActivityContract.ActivityView {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_view_count)
    TextView tvViewCount;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.tv_participate)
    TextView tvParticipate;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the "topic_id" extra in createPresenter, since the presenter needs it when it is
     * built.
     */
    private String topicId;
    /**
     * Stays null until showActivityInfo runs; afterwards its view, like and share counts are
     * changed locally and written back to the header.
     */
    private ActivityInfoBean topicInfo;
    private TopicDetailAdapter topicAdapter;

    /**
     * Created only with the detail dialog, so it stays null if the dialog was never opened;
     * onDestroy tears it down.
     */
    private WebView mWebView;
    private AccountDialog detailDialog;

    /**
     * The sort order now shown, 1 or 2; it changes only when a list for the other type arrives,
     * not when the switch is tapped.
     */
    private int pageType = 1;

    private WechatShareHelper shareHelper;
    /**
     * Lets the save task's callback show toasts through a Handler rather than calling them
     * directly; what 0 is a successful save with the cache path, 1 a failed save, 2 a failed
     * share.
     */
    private Handler shareHandler = new Handler() {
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
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The extra keys here must match the ones read in createPresenter and initContent.
     */
    public static void start(Activity activity, String topicId, String topicName) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityDetailPresenter createPresenter() {
        topicId = getIntent().getStringExtra("topic_id");
        return new ActivityDetailPresenter(topicId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initViews() {
        initContent();
        // Registering only if needed avoids the error EventBus raises on a second registration of
        // the same subscriber.
        EventBusUtil.registerIfNotRegistered(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        // Loading empty content and clearing history stop the page, and the view is taken out of
        // its parent before destroy, as WebView requires, then dropped.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void initContent() {
        String title = getIntent().getStringExtra("topic_name");
        setupToolbar(toolbar, title, true);
        bindRefreshLayout(smartRefreshLayout);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        topicAdapter = new TopicDetailAdapter(R.layout.item_topic_info);
        // The adapter's own load-more stays off; later pages are asked for through onLoadMore.
        topicAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(topicAdapter);
        recyclerView.addItemDecoration(new TopicItemDecoration());
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Counts the visit locally so the header updates without reloading the topic info,
                // once that info has arrived.
                if (topicInfo != null) {
                    topicInfo.setView(topicInfo.getView() + 1);
                    tvViewCount.setText(getString(R.string.views) + " " + topicInfo.getView());
                }
                // The adapter holds ActivityListBean items, so the cast gets the id of the tapped
                // entry to open.
                TimeDetailActivity.start(TopicDetailActivity.this, ((ActivityListBean) topicAdapter.getItem(position)).getId());
            }
        });

        // Both requests start together and can return in either order, which is why the code that
        // reads topicInfo checks it for null first.
        presenter.loadActivityInfo();
        presenter.loadActivityList(pageType, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            // The share data comes back later through showWechatShare.
            presenter.loadShareInfo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRefresh() {
        // A refresh reloads the first page of the current sort order; onLoadMore asks for the next
        // page of the same order.
        presenter.loadActivityList(pageType, true);
    }

    @Override
    protected void onLoadMore() {
        presenter.loadActivityList(pageType, false);
    }

    @Override
    public void showActivityInfo(ActivityInfoBean bean) {
        this.topicInfo = bean;
        ImageLoadUtil.load(this, topicInfo.getCover(), ivCover, R.drawable.icon_default_article_pic);
        tvDescribe.setText(topicInfo.getDescribe());
        tvViewCount.setText(getString(R.string.views) + " " + topicInfo.getView());
        tvPraiseCount.setText(getString(R.string.praise) + " " + topicInfo.getLikes_count());
        tvShareCount.setText(getString(R.string.share) + " " + topicInfo.getShare_count());

        // Status 0, 1 and 2 each restyle the participate button; any other value leaves it as the
        // layout set it.
        if (bean.getStatus() == 0) {
            tvParticipate.setBackgroundResource(R.drawable.shape_participate_preheat_bg);
            tvParticipate.setTextColor(getResources().getColor(R.color.white));
            tvParticipate.setText(getString(R.string.time_event_preheat));
        } else if (bean.getStatus() == 1) {
            tvParticipate.setBackgroundResource(R.drawable.shape_participate_bg);
            tvParticipate.setTextColor(getResources().getColor(R.color.white));
            tvParticipate.setText(getString(R.string.i_want_to_participate));
        } else if (bean.getStatus() == 2) {
            tvParticipate.setBackgroundResource(R.drawable.shape_participate_end_bg);
            tvParticipate.setTextColor(getResources().getColor(R.color.color_2E2E2E));
            tvParticipate.setText(getString(R.string.time_event_end));
        }
    }

    @Override
    public void showActivityList(PagerBean<ActivityListBean> bean, int pageType) {
        // handlePagerData runs before isRefresh is read below.
        handlePagerData(bean);
        // Stops any fling before the data is swapped or extended.
        recyclerView.stopScroll();
        // Example: with pageType 1, tapping switch asks for type 2; when that list arrives
        // pageType becomes 2 and the label reads sort_by_time.
        if (this.pageType != pageType) {
            this.pageType = pageType;
            if (this.pageType == 1) {
                tvSortType.setText(R.string.sort_by_rank);
            } else {
                tvSortType.setText(R.string.sort_by_time);
            }
        }
        // A refresh or sort switch replaces the grid, a later page is appended to it.
        if (isRefresh) {
            topicAdapter.setNewData(bean.getData());
        } else {
            topicAdapter.addData(bean.getData());
        }
    }

    @Override
    public void showWechatShare(final WechatShareBean bean) {
        // Registers with WeChat on each share; a null api or a missing WeChat app ends the share
        // with a toast.
        WXEntryActivity.initWxApi();   // 注册微信
        if (WXEntryActivity.wxApi == null) {
            ToastUtil.showShortToast("微信组件注册失败！");
            return;
        }
        if (!WXEntryActivity.wxApi.isWXAppInstalled()) {
            ToastUtil.showShortToast("您还未安装微信客户端！");
            return;
        }
        shareHelper = WechatShareHelper.getInstance(this);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(bean.getThumbs());
        // Saves the thumbnail image locally first, because the share content is built from a
        // Bitmap decoded from the saved file.
        BitmapSaveTask task = new BitmapSaveTask(this, photos, new ResultCallback() {
            @Override
            public void onSuccess(ArrayList<String> paths) {
                WechatShareHelper.ShareContent shareContent = shareHelper.createShareContent(
                        bean.getTitle(), bean.getIntro(), bean.getShare_url(), -1, BitmapFactory.decodeFile(paths.get(0)));
                // WXSceneSession sends the share to a WeChat chat.
                shareHelper.share(shareContent, SendMessageToWX.Req.WXSceneSession);
            }

            @Override
            public void onFailed() {
                // Failure is reported through shareHandler with what 2.
                shareHandler.sendEmptyMessage(2);
            }
        }, true);
        // The download and save run on their own thread, off the main thread.
        new Thread(task).start();
    }

    @Override
    public void showShareCounted() {
        // Called once the presenter has recorded a share; the header count is raised by one
        // instead of reloading the info.
        topicInfo.setShare_count(topicInfo.getShare_count() + 1);
        tvShareCount.setText(getString(R.string.share) + " " + topicInfo.getShare_count());
    }

    @Subscribe
    public void shareResult(WxShareResultBean resultBean) {
        // Every result is toasted, but only a successful one is reported to the presenter, which
        // then leads to showShareCounted.
        resultBean.toastResult();
        if (resultBean.isSuccess()) {
            presenter.shareActivity();
        }
    }

    @Subscribe
    public void timeLikeChange(TimeLikeChangeEvent timeLikeChangeEvent) {
        // The grid item updates its own like state, and the header total moves by one to match.
        topicAdapter.updateLikeState(timeLikeChangeEvent);
        if (timeLikeChangeEvent.isLike()) {
            topicInfo.setLikes_count(topicInfo.getLikes_count() + 1);
        } else {
            // The count never goes below zero: an unlike at 0 gives -1, which is reset to 0.
            int likeCount = topicInfo.getLikes_count() - 1;
            if (likeCount < 0) {
                likeCount = 0;
            }
            topicInfo.setLikes_count(likeCount);
        }
        tvPraiseCount.setText(getString(R.string.praise) + " " + topicInfo.getLikes_count());
    }

    @OnClick({R.id.tv_detail, R.id.tv_switch, R.id.tv_participate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail:
                showDetailDialog();
                break;
            case R.id.tv_switch:
                // isRefresh is set so the list of the other sort order replaces the grid rather
                // than being appended.
                isRefresh = true;
                if (pageType == 1) {
                    presenter.loadActivityList(2, true);
                } else {
                    presenter.loadActivityList(1, true);
                }
                break;
            case R.id.tv_participate:
                // Only status 1, the open state whose button reads i_want_to_participate, leads to
                // the publish screen; preheat and ended topics do nothing.
                if (topicInfo != null && topicInfo.getStatus() == 1) {
                    PublishTimeActivity.launchWithTopic(TopicDetailActivity.this,
                            topicInfo.getId(), topicInfo.getTitle(), topicInfo.getType());
                }
                break;
        }
    }

    private void showDetailDialog() {
        // 活动信息尚未加载时没有可展示的内容
        if (topicInfo == null) {
            return;
        }
        // The dialog and its WebView are built once and reused, so the HTML is loaded only on the
        // first open.
        if (detailDialog == null) {
            detailDialog = new AccountDialog(this, R.layout.dialog_topic_detail);
            detailDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detailDialog.dismiss();
                }
            });
            mWebView = detailDialog.findViewById(R.id.wv_webView);
            mWebView.setVerticalScrollbarOverlay(true);
            WebSettings ws = mWebView.getSettings();
            ws.setSupportZoom(true);
            ws.setJavaScriptEnabled(false);// 是否允许执行js
            ws.setAllowFileAccess(true);// 设置允许访问文件
            ws.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过js打开新的窗口
            ws.setDomStorageEnabled(true); // 设置可以使用localStorage
            ws.setUseWideViewPort(true);
            ws.setGeolocationEnabled(true);
            ws.setLoadWithOverviewMode(true);
            ws.setBuiltInZoomControls(true);// 是否支持缩放
            ws.setDisplayZoomControls(false);// 隐藏控制按钮
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);

            // The topic's content is HTML, loaded with no base URL.
            mWebView.loadDataWithBaseURL(null, topicInfo.getContent(), "text/html", "UTF-8", null);
        }
        detailDialog.show();
    }

    /**
     * Adds spacing between grid rows in the three-column grid.
     */
    private class TopicItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 第一行之后的条目顶部留出间距
            if (parent.getChildAdapterPosition(view) > 2) {
                // With three columns, positions 0 to 2 form the first row; position 3 starts the
                // second and gets a 10dp top gap, turned into pixels for the screen density.
                outRect.set(0, DensityUtil.dp2px(TopicDetailActivity.this, 10.0F), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
