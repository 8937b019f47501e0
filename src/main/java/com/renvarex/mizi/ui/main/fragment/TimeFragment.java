/*
 * Builds a screen with a collapsing header that shows the user's profile, above three tabbed
 * TimeContentFragment pages given the types 1, 2 and 3 under the "TIME_TYPE" argument. loadData
 * does the setup. It wires the header scroll listener, the pager and the tabs, and registers on
 * the event bus. It then shows a two-step guide overlay on first open and asks the UgcPresenter
 * for user info. The presenter answers through showUserInfo. A RefreshTimeUserInfoBean posted on
 * the bus repeats that request, and the bus registration is dropped in onDestroyView. The other
 * view callbacks of the contract have empty bodies here.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.anthouse.commonlibrary.util.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.fragment.BaseFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.RefreshTimeUserInfoBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeUserInfoBean;
import com.renvarex.mizi.ui.agent.adapter.AgentAuditPagerAdapter;
import com.renvarex.mizi.ui.main.contract.TimeContract;
import com.renvarex.mizi.ui.main.presenter.UgcPresenter;
import com.renvarex.mizi.ui.time.activity.TeamTimeActivity;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.AppVersionUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeFragment extends BaseFragment implements TimeContract.TimeView {
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.rl_header_layout)
    ViewGroup rlHeaderLayout;

    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp_home)
    ViewPager vpHome;

    @BindView(R.id.iv_pic)
    ImageView ivPic;

    @BindView(R.id.tv_agent_name)
    TextView tvAgentName;

    @BindView(R.id.iv_time_bg)
    ImageView ivTimeBg;

    @BindView(R.id.iv_level)
    ImageView ivLevel;

    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;

    @BindView(R.id.tv_likes_count)
    TextView tvLikesCount;

    @BindView(R.id.tv_share_count)
    TextView tvShareCount;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    /**
     * Total scroll range of the app bar, read from the first offset callback and cached; -1 means
     * it has not been read yet.
     */
    private int totalScrollRange = -1;

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to newPresenter, whose declared type is UgcPresenter, which matches the casts
        // in loadData and onRefreshUserInfo.
        return newPresenter();
    }

    public static TimeFragment newInstance() {
        Bundle bundle = new Bundle();
        TimeFragment homeTimeFragment = new TimeFragment();
        homeTimeFragment.setArguments(bundle);
        return homeTimeFragment;
    }

    protected UgcPresenter newPresenter() {

        return new UgcPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time;
    }

    /**
     * Key under which each page's type number is stored in its arguments bundle.
     */
    public static String argTypeKey = "TIME_TYPE";

    @Override
    protected void loadData() {
        initHeaderLayout();
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Registered here and unregistered in onDestroyView, so onRefreshUserInfo only receives
        // events while the view exists.
        EventBusUtil.registerIfNotRegistered(this);
        // Each page gets its own Bundle with a distinct type: 1 for the first tab, 2 for the
        // second, 3 for the third; titles and fragments are added in the same order so the indices
        // line up.
        Bundle feedArgs = new Bundle();
        feedArgs.putInt(argTypeKey, 1);
        titles.add("星禾");
        fragments.add(TimeContentFragment.newInstance(feedArgs));

        Bundle eventArgs = new Bundle();
        eventArgs.putInt(argTypeKey, 2);

        titles.add("活动");
        fragments.add(TimeContentFragment.newInstance(eventArgs));

        Bundle followArgs = new Bundle();
        followArgs.putInt(argTypeKey, 3);
        titles.add("关注");
        fragments.add(TimeContentFragment.newInstance(followArgs));

        vpHome.setAdapter(new AgentAuditPagerAdapter(getChildFragmentManager(), fragments, titles));
        // A limit of 3 covers more than the two neighbours any page can have, so all three page
        // fragments stay alive while switching tabs.
        vpHome.setOffscreenPageLimit(3);
        tabLayout.setViewPager(vpHome);

        // The guide overlay is checked before the user info request starts; the request runs with
        // an empty parameter map.
        showGuideIfFirstOpen();
        ((UgcPresenter) presenter).loadUgcInfo(new HashMap<String, Object>());

    }

    /**
     * Delivered on the main thread because the reload ends in view updates; it sends the same
     * empty-map request as loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(RefreshTimeUserInfoBean event) {
        ((UgcPresenter) presenter).loadUgcInfo(new HashMap<String, Object>());
    }

    private void initHeaderLayout() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // Keeps the header at least as tall as the status bar.
        rlHeaderLayout.setMinimumHeight(statusBarHeight);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read only once, so a later change in header height is not picked
                // up.
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                int absOffset = Math.abs(verticalOffset);
                // The status bar view is hidden when the bar is fully expanded (offset 0) and
                // shown as soon as it scrolls; visibility is only set when it actually differs.
                if (absOffset == 0 && statusBarView.getVisibility() == View.VISIBLE) {
                    statusBarView.setVisibility(View.GONE);
                } else if (absOffset > 0 && statusBarView.getVisibility() == View.GONE) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                // Fades the status bar view in with the collapse, e.g. a range of 300 and an
                // offset of -150 give an alpha of 150 / 300 = 0.5, and a full collapse gives 1.
                float alpha = absOffset * 1.0f / totalScrollRange;
                statusBarView.setAlpha(alpha);

            }
        });

    }

    /**
     * This and the following contract callbacks are left empty; this fragment only reacts to
     * showUserInfo.
     */
    @Override
    public void showTimeList(PagerBean<TimeListBean> response) {

    }

    @Override
    public void showFollowChanged(Map<String, Object> response) {

    }

    @Override
    public void showLikeChanged(Map<String, Object> response) {

    }

    @Override
    public void showActivityLikeChanged(Map<String, Object> map, Long id) {

    }

    @Override
    public void showShareCounted(Map<String, Object> map, Long id) {

    }

    @Override
    public void showMoreTimeList(PagerBean<TimeListBean> response) {

    }

    @Override
    public void showNewTimeList(PagerBean<TimeListBean> response) {

    }

    @Override
    public void showEmptyState() {

    }

    /**
     * 显示用户信息
     */
    @Override
    public void showUserInfo(final TimeUserInfoBean userInfo) {
        // A null avatar is turned into an empty string before loading, with icon_user_logo_default
        // passed as the default image.
        ImageLoadUtil.load(getActivity(), CommonUtils.nullToEmpty(userInfo.getAvatar()), ivPic, R.drawable.icon_user_logo_default);
        tvAgentName.setText(userInfo.getReal_name());
        tvLevel.setText(userInfo.getLevel());

        // The backdrop and the level icon are loaded without a default image.
        ImageLoadUtil.load(getActivity(), userInfo.getBackdrop_url(), ivTimeBg);
        ImageLoadUtil.load(getActivity(), userInfo.getLcon_url(), ivLevel);
        // Each count is shown after a fixed label and two spaces.
        tvFollowCount.setText("粉丝  " + userInfo.getFollow_count());
        tvLikesCount.setText("获赞  " + userInfo.getLikes_count());
        tvShareCount.setText("分享  " + userInfo.getShare_count());
        // The listener is replaced on every call, so the avatar tap always opens TeamTimeActivity
        // with the uid of the latest user info.
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TeamTimeActivity.class);
                intent.putExtra("uid", userInfo.getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in loadData.
        EventBusUtil.unregister(this);
    }

    /**
     * 显示引导界面
     */
    private void showGuideIfFirstOpen() {
        // The guide runs only while this stored flag reads false.
        boolean hasShow = SpUtil.getBoolean(getContext(), "SHARE_PRE_IS_FIRST_OPEN_TIME");

        if (!hasShow) {
            // The flag is written before the overlay is added, so the guide appears at most once,
            // even if the user leaves before dismissing it.
            SpUtil.putBoolean(getContext(), "SHARE_PRE_IS_FIRST_OPEN_TIME", true);
            final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();

            // While the full-window guide is shown, the navigation bar is hidden in sticky
            // immersive mode.
            if (AppVersionUtil.hasNavigationBar()) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

            // The image is added straight onto the window's decor view, so it covers the whole
            // activity and not only this fragment.
            final ImageView guideView = new ImageView(getActivity());
            guideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideView.setImageResource(R.drawable.pic_guide_time1);
            decorView.addView(guideView);
            guideView.setOnClickListener(new View.OnClickListener() {
                // Per-overlay state: the first tap swaps to the second guide image, and the second
                // tap removes the overlay.
                boolean hasSecondClick = false;

                @Override
                public void onClick(View v) {
                    if (hasSecondClick) {
                        if (AppVersionUtil.hasNavigationBar()) {
                            // Clears only the two flags added earlier and keeps the other system
                            // UI flags as they were.
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
                        }
                        decorView.removeView(guideView);
                    } else {
                        hasSecondClick = true;
                        guideView.setImageResource(R.drawable.pic_guide_time2);
                    }
                }
            });
        }
    }
}
