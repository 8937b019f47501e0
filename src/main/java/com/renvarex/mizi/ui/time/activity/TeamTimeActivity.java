/*
 * Renders one user's posts as a flattened list of rows built from paged UgcPresenter responses,
 * and lets the viewer drag a side handle to switch the same list into team mode. Requests go out
 * through presenter calls, and results come back through the TimeView callbacks, which rebuild
 * rows, refresh the floating date bar, or patch follow, like and share state in place. Timeline
 * paging uses timelinePage, hasNextPage and isRefresh. Team paging uses two page counters and the
 * anchor post in currentTimeBean. userInfo, set by showUserInfo, must be loaded before the drawer
 * opens, because every team request reads it.
 */
package com.renvarex.mizi.ui.time.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.anthouse.commonlibrary.util.StatusBarUtil;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeTypeModel;
import com.renvarex.mizi.model.bean.TimeUserInfoBean;
import com.renvarex.mizi.ui.main.contract.TimeContract;
import com.renvarex.mizi.ui.main.adapter.TimeContentAdapter;
import com.renvarex.mizi.ui.main.presenter.UgcPresenter;
import com.renvarex.mizi.ui.media.PlayVideoActivity;
import com.renvarex.mizi.util.ClipboardUtil;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.DateUtil;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.LogUtil;
import com.renvarex.mizi.util.ShareUtil;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.DownloadSubscriber;
import com.renvarex.mizi.util.download.FileDownloader;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.widget.dialog.CommonDialog;
import com.renvarex.mizi.widget.nineimage.ImageInfo;
import com.renvarex.mizi.widget.nineimage.preview.ImagePreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one user's timeline. Dragging the side handle switches to team mode, which lists team
 * posts around the anchor post's create_time. Each open increments teamLevel: level 1 opens the
 * shown user's team, higher levels the team of that user's puid, and userInfo is reloaded for the
 * team's head, whose uid the later team requests send.
 */
public class TeamTimeActivity extends BaseMvpActivity<UgcPresenter> implements TimeContract.TimeView {
    @BindView(R.id.ll_left_layout)
    LinearLayout llLeftLayout;
    @BindView(R.id.main_left_drawer_layout)
    RelativeLayout rlLeftDrawerLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_time_bg)
    ImageView ivTimeBg;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_agent_name)
    TextView tvAgentName;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_likes_count)
    TextView tvLikesCount;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.rl_common)
    RecyclerView mRlCommon;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.rl_header_layout)
    ViewGroup rlHeaderLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.suspension_bar)
    RelativeLayout suspensionBar;
    @BindView(R.id.rl_top_back)
    RelativeLayout rlTopBack;
    @BindView(R.id.tv_team_name)
    TextView tvTeamName;
    @BindView(R.id.iv_shape)
    ImageView ivShape;
    /**
     * Height of the floating date bar. It is read on each scroll-state change and used by
     * onScrolled to push the bar up as the next date header reaches it.
     */
    private int suspensionBarHeight;
    /**
     * Adapter position of the first visible row, whose date updateTimeHeader shows. It starts at
     * 0, so the first page shows row 0's date.
     */
    private int currentPosition = 0;
    /**
     * Rows that buildTimeItems fills. The adapter is built on this list, but the three list
     * callbacks point the field at a new list for each response before handing it to the adapter.
     */
    List<TimeTypeModel> data = new ArrayList<>();
    private TimeContentAdapter timeContentAdapter;
    private String shareText = "";
    /**
     * What codes that shareImages posts to handler. Both codes hide the loading view; only FAILED
     * also shows a toast.
     */
    private final int SUCCESS = 0;
    private final int FAILED = 1;
    /**
     * Recreated on each delete tap, so the confirm listener captures that tap's item.
     */
    CommonDialog timeDeleteDialog;
    LinearLayoutManager layoutManager;
    boolean isTeamMode = false;
    /**
     * Translation that hides the drawer fully: minus its measured width, e.g. -300 for a 300-pixel
     * drawer. It is recomputed on each touch and after showUserInfo.
     */
    private int drawerHiddenX;
    /**
     * Number of times the team drawer has opened. A value of 1 selects the shown user's uid as
     * puid; any higher value selects userInfo's puid.
     */
    int teamLevel = 0;
    /**
     * Team page counters. Both restart at 1 when the drawer opens and after a delete.
     */
    int teamRefreshPage = 1;
    int teamLoadMorePage = 1;
    float touchDownX;
    private TimeUserInfoBean userInfo;
    /**
     * Read from the intent in initViews; it is 0 when the extra is absent.
     */
    private Long uid;
    int timelinePage = 1;
    /**
     * Set from the last timeline page's isHaveNextPage and checked by onLoadMore before it
     * requests more.
     */
    private boolean hasNextPage = true;
    /**
     * When true, showTimeList replaces the adapter rows; when false, it appends to them.
     */
    protected boolean isRefresh = true;
    /**
     * Post whose create_time anchors every team query; showMoreTimeList scrolls to its row.
     */
    TimeListBean currentTimeBean;

    /**
     * Stays -1 until the first offset callback caches the app bar's scroll range.
     */
    private int totalScrollRange = -1;

    @Override
    protected UgcPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_time;
    }

    @Override
    protected void initImmersionBar() {
        StatusBarConfig.with(this).init();
    }

    /**
     * Wires pull-to-refresh and load-more to the two load methods, and the back button to finish.
     */
    protected void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // In team mode this callback advances teamLoadMorePage, which loadNextPage sends
                // with type 2. The other callback advances teamRefreshPage, which loadFirstPage
                // sends with type 1.
                if (isTeamMode) {
                    teamLoadMorePage++;
                } else {
                    timelinePage++;

                    // timelinePage is advanced before this check. Once no page remains, the footer
                    // shows no more data and auto load-more is turned off until a refresh turns
                    // load-more back on.
                    if (!hasNextPage) {
                        layout.finishLoadMoreWithNoMoreData();
                        layout.setEnableAutoLoadMore(false);
                        return;
                    }

                    // Makes showTimeList append the next page instead of replacing the list.
                    isRefresh = false;
                }
                loadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                if (isTeamMode) {
                    teamRefreshPage++;
                } else {
                    isRefresh = true;
                }
                // Turns load-more back on in case an earlier load-more ended with no more data.
                refreshLayout.setEnableLoadMore(true);
                loadFirstPage();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Team mode asks for one more type 1 page around the anchor. Timeline mode clears the rows and
     * reloads page 1 together with the user's header info.
     */
    protected void loadFirstPage() {
        if (isTeamMode) {
            Map<String, Object> params = new HashMap<>();
            params.put("time", currentTimeBean.getCreate_time());
            params.put("limit", 10);
            params.put("page", teamRefreshPage);
            params.put("type", 1);
            // userInfo is the head of the team shown, as openTeamDrawer reloads it.
            params.put("puid", userInfo.getUid());
            presenter.loadTeamUgc(params);
        } else {
            // Clearing first keeps stale rows off screen while page 1 loads.
            data.clear();
            timeContentAdapter.notifyDataSetChanged();
            timelinePage = 1;
            Map<String, Object> params = new HashMap<>();
            params.put("type", 4);
            params.put("page", timelinePage);
            params.put("limit", 10);
            params.put("uid", uid);
            presenter.loadUgcList(params);

            // Header info is reloaded too, so the follower, like and share counts refresh along
            // with the list.
            Map<String, Object> infoParams = new HashMap<>();
            infoParams.put("uid", uid);
            presenter.loadUgcInfo(infoParams);
        }
    }

    /**
     * Same request shape as loadFirstPage. In team mode it sends type 2 with the load-more
     * counter. In timeline mode it neither clears rows nor reloads info.
     */
    protected void loadNextPage() {
        if (isTeamMode) {
            Map<String, Object> params = new HashMap<>();
            params.put("time", currentTimeBean.getCreate_time());
            params.put("limit", 10);
            params.put("page", teamLoadMorePage);
            params.put("type", 2);
            params.put("puid", userInfo.getUid());
            presenter.loadTeamUgc(params);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("type", 4);
            params.put("page", timelinePage);
            params.put("limit", 10);
            params.put("uid", uid);
            presenter.loadUgcList(params);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Both indicators are finished whichever one is active, so a failed request never leaves a
        // spinner running. The null check covers views that are already unbound.
        super.showError(throwable);
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRequestComplete() {
        // Finishes both indicators in the same way as showError, once a request completes.
        super.onRequestComplete();
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Called by showTimeList before its rows are built. A refresh resets timelinePage to 1, so the
     * next load-more asks for page 2. The page's isHaveNextPage then decides whether onLoadMore
     * may fetch again.
     */
    protected void handlePagerData(PagerBean pagerBean) {
        if (isRefresh) {
            timelinePage = 1;
            if (null != refreshLayout) {
                refreshLayout.finishRefresh();
            }

        } else {
            if (null != refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        }
        setHasNextPage(pagerBean.isHaveNextPage());
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    protected void initViews() {
        // Order matters: initRecycler creates layoutManager and timeContentAdapter, which the
        // callbacks of the two requests sent below rely on.
        setupToolbarAndInsets();
        initDrawerTouch();
        initExtra();
        initRefreshLayout();
        initRecycler();
        uid = getIntent().getLongExtra("uid", 0);
        // Header info and page 1 of the timeline (type 4, 10 per page) are requested together;
        // timelinePage is still 1 here.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        presenter.loadUgcInfo(params);

        Map<String, Object> timelineparams = new HashMap<>();
        timelineparams.put("type", 4);
        timelineparams.put("page", timelinePage);
        timelineparams.put("limit", 10);
        timelineparams.put("uid", uid);
        presenter.loadUgcList(timelineparams);
    }

    private void setupToolbarAndInsets() {
        setupToolbar(toolbar, "", false);
        // The toolbar grows by the status-bar height so it extends under the status bar, and its
        // content is pushed down by half of that height.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
        toolbarParams.height += statusBarHeight;
        toolbar.setLayoutParams(toolbarParams);
        toolbar.setPadding(0, statusBarHeight / 2, 0, 0);
        // rlTopBack receives the same LayoutParams object as the toolbar, so it takes the enlarged
        // height.
        rlTopBack.setLayoutParams(toolbarParams);
        rlTopBack.setTranslationY(statusBarHeight / 2);
        // The header cannot collapse below the toolbar's height.
        rlHeaderLayout.setMinimumHeight(toolbarParams.height);
        // Fade the toolbar in as the header collapses
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Cached once, on the first offset callback, when the app bar has been laid out.
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                int absoluteOffset = Math.abs(verticalOffset);

                // At offset 0 the toolbar is GONE rather than only transparent. Any non-zero
                // offset makes it visible again.
                if (absoluteOffset == 0 && toolbar.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.GONE);
                } else if (absoluteOffset > 0 && toolbar.getVisibility() == View.GONE) {
                    toolbar.setVisibility(View.VISIBLE);
                }

                // Alpha is the collapsed fraction. With a range of 400, an offset of -100 gives
                // 0.25 and an offset of -400 gives 1.
                float alphaProgress = 1.0f * absoluteOffset / totalScrollRange;
                toolbar.setAlpha(alphaProgress);
            }
        });
    }

    /**
     * Last handle translation computed during a drag; both release animations start from it.
     */
    float drawerTranslationX = 0;
    /**
     * Set on release. It is true when the drag ends past halfway, which makes the end of the
     * handle animation open team mode.
     */
    boolean drawerOpened = false;
    int drawerTargetX = 0;

    // Dragging the handle pulls the left drawer out; releasing past half its width opens the team view
    public void initDrawerTouch() {
        ivShape.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recomputed on every event because the drawer's width can change when
                // showUserInfo updates its label.
                drawerHiddenX = -rlLeftDrawerLayout.getMeasuredWidth();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The handle's new translation follows the finger's movement since
                        // touch-down, then is clamped to the range from drawerHiddenX (hidden) to
                        // 0 (fully out).
                        drawerTranslationX = drawerHiddenX + v.getX() + (event.getX() - touchDownX);
                        if (drawerTranslationX > 0) {
                            drawerTranslationX = 0;
                        }
                        if (drawerTranslationX <= 0) {
                            if (drawerTranslationX <= drawerHiddenX) {
                                drawerTranslationX = drawerHiddenX;
                            }
                            v.setTranslationX(drawerTranslationX);
                            // The drawer moves by the same finger delta from its own position and
                            // is clamped to the same range, so the handle and the drawer slide
                            // together.
                            float translationX = rlLeftDrawerLayout.getX() + (event.getX() - touchDownX);
                            if (translationX > 0) {
                                translationX = 0;
                            }
                            if (translationX <= drawerHiddenX) {
                                translationX = drawerHiddenX;
                            }
                            rlLeftDrawerLayout.setTranslationX(translationX);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The threshold is half the hidden offset, using integer division. For a
                        // 300-pixel drawer it is -150: a handle at -100 opens the drawer, and one
                        // at -200 snaps back.
                        if (v.getTranslationX() > drawerHiddenX / 2) {
                            drawerOpened = true;
                            drawerTargetX = 0;
                        } else {
                            drawerOpened = false;
                            drawerTargetX = drawerHiddenX;
                        }
                        // Both views animate over 300 ms from the last drag position to the
                        // target. Only the handle's animation carries the listener, so
                        // openTeamDrawer runs once, after the slide finishes.
                        ObjectAnimator handleAnimator = ObjectAnimator.ofFloat(v, "translationX", drawerTranslationX, drawerTargetX);
                        handleAnimator.setDuration(300).start();
                        // The listener is added after start() but still receives onAnimationEnd,
                        // because it is attached before the animation can end.
                        handleAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (drawerOpened) {
                                    openTeamDrawer();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        ObjectAnimator.ofFloat(rlLeftDrawerLayout, "translationX", drawerTranslationX, drawerTargetX).setDuration(300).start();
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the MOVE and UP events of the gesture coming to this
                // handle.
                return true;
            }
        });
    }

    /**
     * Switches the list into team mode, anchored on the post at the first visible row. It requests
     * both directions of team posts and the team head's info at once.
     */
    private void openTeamDrawer() {
        isTeamMode = true;
        // Each open climbs one level. Viewing user A, the first open loads A's team and A's info.
        // The next open uses A's puid and loads that user's info into userInfo.
        teamLevel++;
        teamRefreshPage = 1;
        teamLoadMorePage = 1;
        // Every row type holds its post's TimeListBean, so whichever row is first visible yields
        // the anchor post.
        int position = layoutManager.findFirstVisibleItemPosition();
        if (null != timeContentAdapter && timeContentAdapter.getData().size() > 0) {
            currentTimeBean = (TimeListBean) ((TimeTypeModel) timeContentAdapter.getData().get(position)).getData();
        } else {
            // With no rows, the anchor is a blank post stamped with the current time in seconds,
            // the unit create_time uses everywhere here (it is multiplied by 1000 for dates).
            currentTimeBean = new TimeListBean();
            currentTimeBean.setCreate_time(System.currentTimeMillis() / 1000);
        }
        // The user's own rows are removed before the team results arrive.
        data.clear();
        timeContentAdapter.notifyDataSetChanged();
        // Both pages start at 1. Type 1 uses the load-more counter and type 2 the refresh counter,
        // which is the reverse of how loadFirstPage and loadNextPage pair them. Since both
        // counters are 1 here, the request is the same either way.
        Map<String, Object> params = new HashMap<>();
        params.put("time", currentTimeBean.getCreate_time());
        params.put("limit", 10);
        params.put("page", teamLoadMorePage);
        params.put("type", 1);
        params.put("puid", teamLevel == 1 ? userInfo.getUid() : userInfo.getPuid());

        Map<String, Object> paramsTwo = new HashMap<>();
        paramsTwo.put("time", currentTimeBean.getCreate_time());
        paramsTwo.put("limit", 10);
        paramsTwo.put("page", teamRefreshPage);
        paramsTwo.put("type", 2);
        paramsTwo.put("puid", teamLevel == 1 ? userInfo.getUid() : userInfo.getPuid());
        presenter.loadMergedTeamUgc(params, paramsTwo);

        // The info response reaches showUserInfo, which replaces userInfo so that later team
        // requests use this head's uid, and slides the drawer back out of view.
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("uid", teamLevel == 1 ? userInfo.getUid() : userInfo.getPuid());
        presenter.loadUgcInfo(infoParams);
    }

    private void initExtra() {

    }

    protected UgcPresenter newPresenter() {
        return new UgcPresenter();
    }

    /**
     * Shows the date of the first visible row in the floating bar. Nothing changes when
     * currentPosition is negative (no visible row) or past the adapter's last row.
     */
    private void updateTimeHeader() {
        if (currentPosition >= 0) {
            if (null != timeContentAdapter && currentPosition < timeContentAdapter.getData().size()) {
                tvTime.setText(dateOfRow(currentPosition));
            }
        }
    }

    /**
     * Header rows and body rows both carry the post's date, set by addDateHeader or
     * buildTimeItems.
     */
    private String dateOfRow(int position) {
        return ((TimeListBean) ((TimeTypeModel) timeContentAdapter.getData().get(position)).getData()).getDate();
    }

    @Override
    public void showMoreTimeList(PagerBean<TimeListBean> pagerBean) {
        // this.data is replaced by a fresh list on every response, so after this it holds only the
        // rows built from this response. The update loops below iterate the adapter's rows.
        data = new ArrayList<>();
        // buildTimeItems runs before setNewData, so its date-header check compares against the
        // rows the adapter still holds.
        buildTimeItems(pagerBean);
        timeContentAdapter.setNewData(data);
        // Finds the first row of the anchor post and scrolls to three rows past it; a match at row
        // 6 targets row 9. The app bar collapses without animation. If nothing matches, the list
        // stays where it is.
        for (int i = 0; i < data.size(); i++) {
            if (((TimeListBean) data.get(i).getData()).getId().equals(currentTimeBean.getId())) {
                mRlCommon.smoothScrollToPosition(i + 3);
                appbarLayout.setExpanded(false, false);
                break;
            }
        }
        updateTimeHeader();
    }

    @Override
    public void showNewTimeList(PagerBean<TimeListBean> pagerBean) {
        data = new ArrayList<>();
        buildTimeItems(pagerBean);
        // New rows go after the existing ones. buildTimeItems has already compared the first new
        // post's date with the last existing row, so a header is added only when the day changes.
        timeContentAdapter.addData(data);
        updateTimeHeader();
    }

    @Override
    public void showEmptyState() {
        // Called after a successful delete (UgcPresenter.deleteUgc), not on an empty list. Team mode
        // restarts both team queries at page 1; timeline mode reloads page 1 of the user's timeline.
        if (isTeamMode) {
            teamLoadMorePage = 1;
            teamRefreshPage = 1;
            Map<String, Object> params = new HashMap<>();
            params.put("time", currentTimeBean.getCreate_time());
            params.put("limit", 10);
            params.put("page", teamLoadMorePage);
            params.put("type", 1);
            // Uses userInfo's uid, which is the current team head, as loadFirstPage does.
            params.put("puid", userInfo.getUid());

            Map<String, Object> paramsTwo = new HashMap<>();
            paramsTwo.put("time", currentTimeBean.getCreate_time());
            paramsTwo.put("limit", 10);
            paramsTwo.put("page", teamRefreshPage);
            paramsTwo.put("type", 2);
            paramsTwo.put("puid", userInfo.getUid());

            presenter.loadMergedTeamUgc(params, paramsTwo);
        } else {
            timelinePage = 1;
            // Setting isRefresh to true makes showTimeList replace the rows rather than append to
            // them.
            isRefresh = true;
            Map<String, Object> params = new HashMap<>();
            params.put("type", 4);
            params.put("page", timelinePage);
            params.put("limit", 10);
            params.put("uid", uid);
            presenter.loadUgcList(params);
        }
    }

    @Override
    public void showTimeList(PagerBean<TimeListBean> pagerBean) {
        // Runs first, so timelinePage, hasNextPage and the indicators reflect this page before any
        // rows are added.
        handlePagerData(pagerBean);
        data = new ArrayList<>();
        buildTimeItems(pagerBean);
        if (isRefresh) {
            timeContentAdapter.setNewData(data);
        } else {
            timeContentAdapter.addData(data);
        }
        updateTimeHeader();
    }

    @Override
    public void showUserInfo(TimeUserInfoBean userInfo) {
        // In team mode this object becomes the team head, whose uid the team requests read.
        this.userInfo = userInfo;
        // A null avatar is passed as an empty string, and the default user drawable is given as
        // the fallback image.
        ImageLoadUtil.load(this, CommonUtils.nullToEmpty(userInfo.getAvatar()), ivPic, R.drawable.icon_user_logo_default);
        ImageLoadUtil.load(this, userInfo.getBackdrop_url(), ivTimeBg);
        ImageLoadUtil.load(this, userInfo.getLcon_url(), ivLevel);
        // Each label puts a word before the count; the words read fans, likes received and shares.
        tvFollowCount.setText("粉丝  " + userInfo.getFollow_count());
        tvLikesCount.setText("获赞  " + userInfo.getLikes_count());
        tvShareCount.setText("分享  " + userInfo.getShare_count());
        tvAgentName.setText(userInfo.getReal_name());
        setupToolbar(toolbar, userInfo.getReal_name(), false);
        // The left handle layout is shown only when the user's puid is non-zero.
        if (userInfo.getPuid() == 0) {
            llLeftLayout.setVisibility(View.GONE);
        } else {
            llLeftLayout.setVisibility(View.VISIBLE);
        }
        // After a team open, the drawer is still out. Both views slide from 0 back to
        // drawerHiddenX over 300 ms, and the label is set when that slide ends.
        if (isTeamMode) {
            ObjectAnimator.ofFloat(rlLeftDrawerLayout, "translationX", 0, drawerHiddenX).setDuration(300).start();
            ObjectAnimator handleAnimator = ObjectAnimator.ofFloat(ivShape, "translationX", 0, drawerHiddenX);
            handleAnimator.setDuration(300).start();
            handleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (isTeamMode) {
                        // In team mode the label names p_real_name. If the shown user is the
                        // logged-in user, the label switches to the view-my-team text.
                        tvTeamName.setText("查看" + TeamTimeActivity.this.userInfo.getP_real_name() + "团队");
                    } else {
                        tvTeamName.setText("查看" + TeamTimeActivity.this.userInfo.getReal_name() + "团队");
                    }
                    if (LoginBean.getInstance().getUid().equals(TeamTimeActivity.this.userInfo.getUid())) {
                        tvTeamName.setText("查看我的团队");
                    }
                    // Posted so that the width is read after the new label text is set; the drawer
                    // and the handle are then snapped fully hidden.
                    rlLeftDrawerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            drawerHiddenX = -rlLeftDrawerLayout.getMeasuredWidth();
                            rlLeftDrawerLayout.setTranslationX(drawerHiddenX);
                            ivShape.setTranslationX(drawerHiddenX);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            // Outside team mode the label reads view-my-team for the logged-in user, and otherwise
            // names the shown user's team.
            if (LoginBean.getInstance().getUid().equals(this.userInfo.getUid())) {
                tvTeamName.setText("查看我的团队");
            } else {
                tvTeamName.setText("查看" + this.userInfo.getReal_name() + "团队");
            }

            rlLeftDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawerHiddenX = -rlLeftDrawerLayout.getMeasuredWidth();
                    rlLeftDrawerLayout.setTranslationX(drawerHiddenX);
                    ivShape.setTranslationX(drawerHiddenX);
                }
            });

        }
    }

    @Override
    public void showFollowChanged(Map<String, Object> data) {
        // Applies a follow toggle to every post by the followed uid, since one author can have
        // several posts on screen. The map is the request built in onChildClick, where is_type is
        // 1 for follow and 0 for unfollow.
        if (timeContentAdapter.getData().isEmpty()) {
            return;
        }
        // A post's rows share one bean, so the same bean can be set several times; this changes
        // nothing beyond the first set.
        for (TimeTypeModel timeTypeModel : (List<TimeTypeModel>) timeContentAdapter.getData()) {
            TimeListBean item = (TimeListBean) timeTypeModel.getData();
            if (data.get("uid").equals(item.getUid())) {
                item.setIs_follow((Integer) data.get("is_type"));
            }
        }
        timeContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLikeChanged(Map<String, Object> data) {
        // The request map's id is the post id here, because only genre 1 likes go through likeUgc.
        if (timeContentAdapter.getData().isEmpty()) {
            return;
        }
        // All rows of a post share one bean, so updating the first matching row updates the whole
        // post, and the loop can stop there.
        for (TimeTypeModel timeTypeModel : (List<TimeTypeModel>) timeContentAdapter.getData()) {
            TimeListBean item = (TimeListBean) timeTypeModel.getData();
            if (!data.get("id").equals(item.getId())) {
                continue;
            }
            item.setIs_likes((Integer) data.get("is_type"));
            // A like adds one. An unlike subtracts one but never goes below 0, so a count of 0
            // stays 0.
            if ((Integer) data.get("is_type") == 1) {
                item.setLikes_count(item.getLikes_count() + 1);
                item.setIs_likes(1);
            } else {
                item.setLikes_count(item.getLikes_count() > 0 ? item.getLikes_count() - 1 : 0);
                item.setIs_likes(0);
            }
            break;
        }
        timeContentAdapter.notifyDataSetChanged();
    }

    /**
     * Same like toggle as showLikeChanged, but keyed by the post id passed alongside. For
     * activity likes the request map's id is the activity id, so it cannot locate the row.
     */
    @Override
    public void showActivityLikeChanged(Map<String, Object> data, Long id) {
        if (timeContentAdapter.getData().isEmpty()) {
            return;
        }
        for (TimeTypeModel timeTypeModel : (List<TimeTypeModel>) timeContentAdapter.getData()) {
            TimeListBean item = (TimeListBean) timeTypeModel.getData();
            if (!id.equals(item.getId())) {
                continue;
            }
            item.setIs_likes((Integer) data.get("is_type"));
            if ((Integer) data.get("is_type") == 1) {
                item.setLikes_count(item.getLikes_count() + 1);
                item.setIs_likes(1);
            } else {
                item.setLikes_count(item.getLikes_count() > 0 ? item.getLikes_count() - 1 : 0);
                item.setIs_likes(0);
            }
            break;
        }
        timeContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showShareCounted(Map<String, Object> data, Long id) {
        if (timeContentAdapter.getData().isEmpty()) {
            return;
        }
        // The row is found by the id passed separately, because submitShareRecord puts the
        // activity id in the map for posts whose genre is not 1.
        for (TimeTypeModel timeTypeModel : (List<TimeTypeModel>) timeContentAdapter.getData()) {
            TimeListBean item = (TimeListBean) timeTypeModel.getData();
            if (!id.equals(item.getId())) {
                continue;
            }
            // The request's type is the post's genre; a counted share always adds one.
            item.setShare_count(item.getShare_count() + 1);
            break;
        }
        timeContentAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the layout manager and the adapter over data, and routes row taps to follow, like,
     * share, delete and navigation. It also keeps the floating date bar in step with scrolling.
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        mRlCommon.setLayoutManager(layoutManager);
        timeContentAdapter = new TimeContentAdapter(data);
        mRlCommon.setAdapter(timeContentAdapter);
        timeContentAdapter.setListener(new TimeContentAdapter.OnTimeItemClickListener() {
            @Override
            public void onChildClick(int viewId, final TimeListBean item) {
                switch (viewId) {
                    case R.id.ll_is_follow:
                        if (null != item) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("uid", item.getUid());
                            // is_type asks for the opposite of the current follow state;
                            // showFollowChanged applies the result.
                            if (item.getIs_follow() == 1) {
                                params.put("is_type", 0);
                            } else {
                                params.put("is_type", 1);
                            }
                            presenter.followUser(params);
                        }
                        break;
                    case R.id.tv_event_join:
                        TopicDetailActivity.start(TeamTimeActivity.this, item.getActivity_id().toString(), item.getTitle());
                        break;
                    case R.id.tv_point_num:
                        if (null != item) {
                            Map<String, Object> map = new HashMap<>();
                            // Same toggle for likes: is_type 0 when the post is already liked,
                            // otherwise 1.
                            if (item.getIs_likes() == 1) {
                                map.put("is_type", 0);
                            } else {
                                map.put("is_type", 1);
                            }
                            // Genre 1 posts are liked by post id; other genres are liked by their
                            // activity id.
                            if (item.getGenre() == 1) {
                                map.put("id", item.getId());
                                presenter.likeUgc(map);
                            } else {
                                map.put("id", item.getActivity_id());
                                // Activity likes are sent by activity_id. The post id goes
                                // separately so showActivityLikeChanged can find the row to update.
                                presenter.likeActivity(map, item.getId());
                            }
                        }
                        break;
                    case R.id.tv_share_num:
                        if (2 == item.getType()) {
                            // Type 2 posts are videos. The file is downloaded to the camera folder
                            // under a name taken from the current time in milliseconds.
                            addDisposable(FileDownloader.getInstance().downloadFile(item.getVideo(), StoragePaths.cameraDir, DateUtil.currentMillis() + ".mp4", new DownloadSubscriber() {
                                @Override
                                public void onItem(Object file) {
                                    onFileSaved((File) file);
                                }

                                @Override
                                public void onBegin() {
                                    ToastUtil.showShortToast(getString(R.string.download_start));
                                }

                                // Shows a toast, records the share, then runs a media scan so the
                                // saved file appears in the gallery. The scan is skipped if the
                                // file is missing.
                                public void onFileSaved(File file) {
                                    ToastUtil.showShortToast(getString(R.string.save_video_tips) + StoragePaths.cameraDir);
                                    submitShareRecord(item.getId(), item.getActivity_id(), item.getGenre());
                                    if (file != null && file.exists()) {
                                        FileUtil.scanFile(TeamTimeActivity.this, file);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // No toast is shown once the activity is destroyed, since the
                                    // download can end after the activity closes.
                                    if (!isDestroyed()) {
                                        ToastUtil.showShortToast(getString(R.string.download_failed));
                                    }
                                }

                                @Override
                                public void onProgress(int progress, long sumSize) {
                                    LogUtil.e("progress", progress + "");
                                }
                            }));

                        } else {
                            // Kept in a field because the share sheet that shareImages opens in
                            // its callback uses it.
                            shareText = item.getContent();
                            List<String> covers = item.getCover();
                            // The covers are copied into the ArrayList that shareImages takes.
                            // Without covers, the text goes to the clipboard and the share is
                            // recorded at once.
                            if (null != covers && covers.size() > 0) {
                                ArrayList<String> list = new ArrayList<>();
                                for (String img : covers) {
                                    list.add(img);
                                }
                                shareImages(list, item.getId(), item.getActivity_id(), item.getGenre());
                            } else {
                                ClipboardUtil.copyToClipboard(shareText, TeamTimeActivity.this);
                                ToastUtil.showShortToast(getString(R.string.copy_text_tips));
                                submitShareRecord(item.getId(), item.getActivity_id(), item.getGenre());
                            }
                        }
                        break;
                    case R.id.tv_time_delete:
                        // setCancelable(false) leaves the dialog's two buttons as the only way to
                        // close it.
                        timeDeleteDialog = new CommonDialog(activity, R.layout.dialog_bg_white);
                        timeDeleteDialog.setCancelable(false);
                        timeDeleteDialog.setTextById(R.id.tv_dialog_title, getString(R.string.time_confirm_del));
                        timeDeleteDialog.findViewById(R.id.tv_dialog_describe).setVisibility(View.GONE);
                        timeDeleteDialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (timeDeleteDialog != null) {
                                    timeDeleteDialog.dismiss();
                                }
                                // Deletes the tapped post by its id. The reload that follows is
                                // done by showEmptyState.
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", item.getId());
                                presenter.deleteUgc(params);
                            }
                        });
                        timeDeleteDialog.setClickListenerById(R.id.ll_dialog_cancel, new View.OnClickListener() {
                            public void onClick(View v) {
                                if (timeDeleteDialog != null) {
                                    timeDeleteDialog.dismiss();
                                }
                            }
                        });
                        if (!timeDeleteDialog.isShowing()) {
                            timeDeleteDialog.show();
                        }
                        break;
                }
            }

            @Override
            public void onChildClickWithView(int viewId, TimeListBean item, View view) {
                // Genre 1 posts open their own media: type 1 previews the covers as images, and
                // type 2 plays the video with the first cover as its poster. Other genres open the
                // topic detail.
                if (item.getGenre() == 1) {
                    if (1 == item.getType()) {
                        if (null != item.getCover() && item.getCover().size() > 0) {
                            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                            List<String> coverUrls = item.getCover();
                            if (null != coverUrls) {
                                for (String url : coverUrls) {
                                    ImageInfo info = new ImageInfo();
                                    // Thumbnails use the cover URL with a resize query appended;
                                    // the big image uses the plain URL.
                                    info.setThumbnailUrl(url + "?imageMogr2/auto-orient/thumbnail/600x350");
                                    info.setBigImageUrl(url);
                                    imageInfos.add(info);
                                }
                            }

                            // Every image receives the tapped view's size and window position,
                            // less the action bar height, as the bounds the preview starts from.
                            // CURRENT_ITEM 0 makes the preview open at the first cover.
                            for (int i = 0; i < imageInfos.size(); i++) {
                                ImageInfo info = imageInfos.get(i);
                                info.imageViewWidth = view.getWidth();
                                info.imageViewHeight = view.getHeight();
                                int[] location = new int[2];
                                view.getLocationInWindow(location);
                                info.imageViewX = location[0];
                                info.imageViewY = location[1] - StatusBarConfig.getActionBarHeight(TeamTimeActivity.this);
                            }
                            Intent intent = new Intent(TeamTimeActivity.this, ImagePreviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IMAGE_INFO", imageInfos);
                            bundle.putInt("CURRENT_ITEM", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Passing zero for both animations turns off the default activity
                            // transition.
                            overridePendingTransition(0, 0);
                        }

                    } else if (2 == item.getType()) {
                        PlayVideoActivity.start(TeamTimeActivity.this, item.getVideo(), true, true, item.getCover().get(0));
                    }
                } else {
                    TopicDetailActivity.start(TeamTimeActivity.this, item.getActivity_id().toString(), item.getTitle());
                }
            }

            @Override
            public void onItemClick(TimeListBean data) {
                // A plain item tap responds only on genre 2 rows.
                if (data.getGenre() == 2) {
                    TopicDetailActivity.start(TeamTimeActivity.this, data.getActivity_id().toString(), data.getTitle());
                }
            }
        });
        // Keeps the floating date bar in sync with the first visible item and pushes it up at the next date header
        mRlCommon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (suspensionBar != null) {
                    // The bar's height is read here, after layout has given it one.
                    suspensionBarHeight = suspensionBar.getHeight();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the row just below the first visible row is a date header (view type 1) and
                // its top has reached the bar, the bar is moved up by the overlap. A 40-pixel bar
                // with the header top at 25 sits at y -15.
                if (timeContentAdapter.getItemViewType(currentPosition + 1) == 1) {
                    View view = layoutManager.findViewByPosition(currentPosition + 1);
                    if (view != null) {
                        if (view.getTop() <= suspensionBarHeight) {
                            suspensionBar.setY(-(suspensionBarHeight - view.getTop()));
                        } else {
                            suspensionBar.setY(0);
                        }
                    }
                }
                // When the first visible row changes, the bar returns to y 0 and shows the new
                // row's date.
                if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    suspensionBar.setY(0);
                    updateTimeHeader();
                }
            }
        });
    }

    private void shareImages(ArrayList<String> imageUrls, Long id, Long activityId, int genre) {
        // Saves the images with BitmapSaveTask on a new thread. Success records the share and
        // opens the share sheet with shareText and the saved paths. Either outcome posts to
        // handler, which hides the loading view.
        showLoading();
        final BitmapSaveTask task = new BitmapSaveTask(TeamTimeActivity.this, imageUrls, new ResultCallback() {
            @Override
            public void onSuccess(ArrayList<String> paths) {
                handler.sendEmptyMessage(SUCCESS);
                submitShareRecord(id, activityId, genre);
                ShareUtil.shareImagesWithText(TeamTimeActivity.this, shareText, paths);
            }

            @Override
            public void onFailed() {
                handler.sendEmptyMessage(FAILED);
            }
        }, false);
        new Thread(task).start();
    }

    private void submitShareRecord(Long id, Long activityId, int genre) {
        // Genre 1 shares are recorded by post id and other genres by activity id, with the genre
        // sent as type. The post id goes alongside so that showShareCounted can find the row.
        Map<String, Object> params = new HashMap<>();
        if (genre == 1) {
            params.put("id", id);
            params.put("type", genre);
        } else {
            params.put("id", activityId);
            params.put("type", genre);
        }
        presenter.incrementShare(params, id);
    }

    /**
     * Created on the main thread during field initialization, so its messages are handled on the
     * main thread whichever thread posts them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // FAILED also shows a toast unless the activity is destroyed. Every message hides the
            // loading view.
            switch (msg.what) {
                case FAILED:
                    if (!isDestroyed()) {
                        ToastUtil.showShortToast(getString(R.string.share_failed));
                    }
                    break;
            }
            hideLoading();
            super.handleMessage(msg);
        }
    };

    private void addDateHeader(TimeListBean item) {
        // A header row wraps the same bean as the post's other rows. Its date is the relative date
        // of create_time, converted from seconds to milliseconds. On a ParseException the date
        // keeps its previous value.
        TimeTypeModel timeTypeModel = new TimeTypeModel();
        timeTypeModel.setTime_Type(1);
        try {
            item.setDate(DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeTypeModel.setData(item);
        data.add(timeTypeModel);
    }

    // Item types: 1 date header, 2 body, 3 text-only content, 4 media content, 5 footer
    private void buildTimeItems(PagerBean<TimeListBean> pagerBean) {
        // Turns a page into rows: an optional date header, then a body row, then a text row for
        // type 0 or a media row for types 1 to 3, and finally a footer. A type 1 post on a new day
        // gives four rows; a type 0 post on the same day as the post before it gives three.
        List<TimeListBean> list = pagerBean.getData();
        // A null or empty page adds no rows.
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TimeListBean item = list.get(i);
                if (!CommonUtils.isNull(item.getContent())) {
                    item.setContent(item.getContent().replace("\n", ""));
                }
                // The first post is compared with the adapter's last row, so a page that continues
                // the same day gets no new header. An empty adapter always starts with a header.
                if (i == 0) {
                    try {
                        if (null != timeContentAdapter.getData() && timeContentAdapter.getData().size() > 0) {
                            if (!((TimeListBean) ((TimeTypeModel) timeContentAdapter.getData().get(timeContentAdapter.getData().size() - 1)).getData()).getDate().equals(DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", ""))) {
                                addDateHeader(item);
                            }

                        } else {
                            addDateHeader(item);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Each later post gets a header when its date differs from the previous
                        // post's date in this page.
                        if (!DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", "").equals(DateUtil.formatRelativeDate(list.get(i - 1).getCreate_time() * 1000, "", ""))) {
                            addDateHeader(item);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                TimeTypeModel timeTypeModel = new TimeTypeModel();
                timeTypeModel.setTime_Type(2);
                try {
                    item.setDate(DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", ""));
                    // Body rows also get a time detail. Today's posts use the today-prefixed
                    // hour-and-minute pattern; all others use month/day followed by hour and
                    // minute.
                    if (DateUtil.isToday(item.getCreate_time() * 1000)) {
                        item.setTime_detail(DateUtil.formatMillis(item.getCreate_time() * 1000, "今天  HH:mm"));
                    } else {
                        item.setTime_detail(DateUtil.formatMillis(item.getCreate_time() * 1000, "MM/dd HH:mm"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                timeTypeModel.setData(item);
                data.add(timeTypeModel);
                // Posts with a type outside 0 to 3 get neither a text row nor a media row, only
                // the body and the footer.
                if (item.getType() == 0) {
                    TimeTypeModel textModel = new TimeTypeModel();
                    textModel.setTime_Type(3);
                    textModel.setData(item);
                    data.add(textModel);
                }
                if (item.getType() == 1 || item.getType() == 2 || item.getType() == 3) {
                    TimeTypeModel mediaModel = new TimeTypeModel();
                    mediaModel.setTime_Type(4);
                    mediaModel.setData(item);
                    data.add(mediaModel);
                }
                TimeTypeModel footerModel = new TimeTypeModel();
                footerModel.setTime_Type(5);
                footerModel.setData(item);
                data.add(footerModel);

            }
        }
    }
}
