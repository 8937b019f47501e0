/*
 * Builds the home screen: a banner carousel with its own dot indicators, a tabbed pager with one
 * article list per category, and an update check. loadData configures the banner and asks
 * HomeDataPresenter for banners, categories, districts and the version. The answers come back
 * through showBanners, showTabs and showVersion. showBanners keeps banners, bannerCount,
 * lastPosition and indicatorImages in step. Autoplay pauses while the fragment is hidden, and the
 * banner is released when the view is destroyed.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.fragment.BaseFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.HomeBannerBean;
import com.renvarex.mizi.model.bean.HomeTabBean;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.ui.common.activity.WebViewActivity;
import com.renvarex.mizi.ui.main.adapter.HomeTabPagerAdapter;
import com.renvarex.mizi.ui.main.contract.HomeContract;
import com.renvarex.mizi.ui.main.presenter.HomeDataPresenter;
import com.renvarex.mizi.util.AppVersionUtil;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.GlideImageLoader;
import com.renvarex.mizi.util.UpdateManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描   述：首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeView {

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_home)
    ViewPager vpHome;

    /**
     * Holds one ImageView per banner, in the same order, so the index of a dot equals the banner
     * position.
     */
    private List<ImageView> indicatorImages = new ArrayList<>(); //指示器图标
    /**
     * The page most recently marked as selected. It is reset to 0 whenever the banner list is
     * replaced.
     */
    private int lastPosition = 0;
    /**
     * Used as the modulus that maps pager positions onto dot indexes.
     */
    private int bannerCount;
    private List<HomeBannerBean> banners;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected HomeDataPresenter newPresenter() {
        return new HomeDataPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void loadData() {
        // initBanner sets the loader and click listener before it requests banners, so both are in
        // place by the time showBanners arrives.
        initBanner();
        ((HomeDataPresenter) presenter).loadCategories();
        ((HomeDataPresenter) presenter).loadDistricts();
        checkVersion();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stopping autoplay while hidden keeps the carousel from paging behind another tab.
        if (hidden) {
            banner.stopAutoPlay();
        } else {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        // The banner is released before the base class tears down the view.
        banner.releaseBanner();
        super.onDestroyView();
    }

    private void initBanner() {
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions outside the list and banners with an empty URL are ignored. Example:
                // with 3 banners, position 3 does nothing.
                if (banners != null && banners.size() > position) {
                    HomeBannerBean banner = banners.get(position);
                    String url = banner.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // The web view is opened with an empty title.
                        WebViewActivity.startWithUrl(getActivity(), url, "");
                    }
                }
            }
        });
        ((HomeDataPresenter) presenter).loadBanners();
    }

    @Override
    public void showBanners(List<HomeBannerBean> banners) {
        this.banners = banners;
        bannerCount = banners.size();
        addIndicators(banners.size());
        // addIndicators has just marked dot 0 as selected, so lastPosition must agree with it.
        lastPosition = 0;
        banner.setImages(banners);
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Adding bannerCount before the modulo keeps the index non-negative. Example: with 3
            // banners, position 4 gives (4+3)%3 = 1, and position -1 gives (-1+3)%3 = 2. The
            // previous dot is cleared before the current one is set.
            @Override
            public void onPageSelected(int position) {
                //取消上次的选中状态
                indicatorImages.get((lastPosition + bannerCount) % bannerCount).setImageResource(R.drawable.icon_indicator_unselected);
                //选中当前
                indicatorImages.get((position + bannerCount) % bannerCount).setImageResource(R.drawable.icon_indicator_selected);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 添加指示器
     */
    private void addIndicators(int count) {
        // Old dots are removed from both the layout and the list, so repeated banner loads do not
        // pile up.
        llIndicator.removeAllViews();
        indicatorImages.clear();
        //遍历数目，根据当前数目去添加图片
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot gets 3 dp on either side, which leaves 6 dp between neighbouring dots.
            params.leftMargin = DensityUtil.dp2px(getContext(), 3.0F);
            params.rightMargin = DensityUtil.dp2px(getContext(), 3.0F);
            if (i == 0) {
                //默认选中第一帧
                imageView.setImageResource(R.drawable.icon_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.icon_indicator_unselected);
            }
            indicatorImages.add(imageView);
            llIndicator.addView(imageView, params);
        }
    }

    @Override
    public void showTabs(List<HomeTabBean> categories) {
        // fragments[i] is built from categories.get(i), so both lists passed to the adapter line
        // up by index.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(HomeArticleFragment.newInstance(categories.get(i).getId()));
        }
        // The pages are nested inside this fragment, so they use the child fragment manager.
        vpHome.setAdapter(new HomeTabPagerAdapter(getChildFragmentManager(), fragments, categories));
        // This must come after setAdapter, because the tab strip is built from the pager's
        // adapter.
        tabLayout.setViewPager(vpHome);
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        // The version info is stored statically before the update flow starts.
        VersionBean.setVersionBean(versionBean);
        // A progress display is requested, and the already-latest callback is empty, so nothing is
        // shown when the app is current.
        UpdateManager.Builder builder = new UpdateManager.Builder()
                .setVersionBean(versionBean).setShowProgress(true)
                .setListener(new UpdateManager.UpdateListener() {
                    @Override
                    public void onAlreadyLatest() {

                    }
                });
        new UpdateManager(getActivity(), builder).start();
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        // The current version code is sent together with a fixed app value for the presenter's
        // version check.
        params.put("app", 2);
        params.put("vercode", AppVersionUtil.getVersionCode());
        ((HomeDataPresenter) presenter).checkVersion(params);
    }
}
