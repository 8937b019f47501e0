/*
 * Shows the signed-in user's points screen: avatar and name from LoginBean, a points count, a
 * growth progress bar with a level label, and a swipeable set of privilege pages with a row of
 * indicator dots. initViews sets up the toolbar, user info and listeners, then asks the presenter
 * for the points and the privilege list, which come back through showPoints and showIntegralList.
 * The fields points, maxGrowth and growthFormat are shared by initUserInfo, the progress listener
 * and showPoints. initUserInfo must run before showPoints because it sets growthFormat.
 */
package com.renvarex.mizi.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.MyIntegralBean;
import com.renvarex.mizi.ui.user.contract.MinePointsContract;
import com.renvarex.mizi.ui.user.presenter.MyPointsPresenter;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.widget.HorizontalProgressBar;
import com.renvarex.mizi.widget.PrivilegeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.renvarex.mizi.ui.user.activity
 */
public class MinePointsActivity extends BaseMvpActivity implements MinePointsContract.MinePointsView {

    @BindView(R.id.riv_user_pic)
    RoundedImageView rivUserPic;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.horizontal_progress_bar)
    HorizontalProgressBar horizontalProgressBar;
    @BindView(R.id.tv_growth_value)
    TextView tvGrowthValue;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;

    /**
     * Index of the dot currently drawn as selected; it starts at 0, which matches initIndicators
     * drawing the first dot as selected.
     */
    private int lastPosition;
    /**
     * One dot per privilege page, filled by initIndicators and recoloured by the page-change
     * listener.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Page views that MinePointsPagerAdapter hands to the ViewPager, rebuilt on each
     * showIntegralList.
     */
    private List<View> itemViews = new ArrayList<>();
    private String grade;
    /**
     * Maximum growth value, used as the progress bar maximum and as the second number in the
     * growth text; it is 0 until showPoints runs.
     */
    private int maxGrowth;
    /**
     * Format string for the growth text, filled with the current value and maxGrowth, both passed
     * as strings.
     */
    private String growthFormat;
    private int points;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    public static void start(Activity context) {
        Intent intent = new Intent(context, MinePointsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter createPresenter() {
        // Goes through an overridable factory; the casts in initViews need the result to be a
        // MyPointsPresenter.
        return newMinePointsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_points;
    }

    protected MyPointsPresenter newMinePointsPresenter() {
        return new MyPointsPresenter();
    }

    @Override
    protected void initViews() {
        setupToolbar(toolBar, getString(R.string.mine_points), true);
        // User info and listeners are set before the loads start, so growthFormat and the progress
        // listener exist when showPoints is called back.
        initUserInfo();
        ((MyPointsPresenter) presenter).loadMinePoints();
        ((MyPointsPresenter) presenter).loadMyIntegral();
    }


    private void initUserInfo() {
        ImageLoadUtil.load(this,
                LoginBean.getInstance().getAvatar(), rivUserPic, R.drawable.icon_default_avatar);
        // Prefers the real name and falls back to the nickname when the real name is null or
        // empty.
        tvUserName.setText(TextUtils.isEmpty(LoginBean.getInstance().getReal_name()) ? LoginBean.getInstance().getNickname() : LoginBean.getInstance().getReal_name());
        growthFormat = getString(R.string.growth_value);
        // On first display points and maxGrowth are both 0, so the text is built from "0" and "0".
        tvGrowthValue.setText(String.format(growthFormat, String.valueOf(points), String.valueOf(maxGrowth)));
        // Rewrites the growth text for every progress step, so while the bar animates from 0 to
        // 120 out of 500 the shown value counts up with it.
        horizontalProgressBar.setOnProgressChangeListener(new HorizontalProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                tvGrowthValue.setText(String.format(growthFormat, String.valueOf(progress), String.valueOf(maxGrowth)));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips recolouring until dots exist; otherwise the get calls would fail on an
                // empty list.
                if (!indicatorImages.isEmpty()) {
                    indicatorImages.get(lastPosition).setImageResource(R.drawable.icon_indicator_unselected);
                    indicatorImages.get(position).setImageResource(R.drawable.icon_indicator_selected);
                    lastPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void showPoints(MinePointsBean minePointsBean) {
        // The bar's current progress is both the animation start and the change check: with the
        // bar at 120 and a new score of 120 nothing is redrawn, but a bar at 0 always goes on,
        // even for a score of 0.
        int beforeScore = horizontalProgressBar.getProgress();
        if (beforeScore != 0 && beforeScore == minePointsBean.getScore()){
            return;
        }
        maxGrowth = minePointsBean.getMark();
        points = minePointsBean.getScore();
        grade = minePointsBean.getGrade();
        tvPoints.setText(String.format(getString(R.string.points_count), points));
        tvGrowthValue.setText(String.format(growthFormat, String.valueOf(points), String.valueOf(maxGrowth)));
        // The new maximum is set before animating so the progress is drawn against it.
        horizontalProgressBar.setMax(maxGrowth);
        horizontalProgressBar.animateProgress(beforeScore,points);
        // The level label is "V" followed by the grade, so grade "3" shows as V3.
        horizontalProgressBar.setLevel("V" + grade);
    }

    @Override
    public void showIntegralList(List<MyIntegralBean> myIntegralBeanList) {
        // Dots are rebuilt before the pages, one per bean; an empty list leaves no dots and a
        // pager with no pages.
        initIndicators(myIntegralBeanList.size());
        itemViews.clear();
        for (int i = 0; i < myIntegralBeanList.size(); i++) {
            PrivilegeListView privilegeListView = new PrivilegeListView(this);
            privilegeListView.setData(myIntegralBeanList.get(i));
            itemViews.add(privilegeListView);
        }
        // A fresh adapter is set each time so the pager reads the rebuilt itemViews.
        MinePointsPagerAdapter adapter = new MinePointsPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * Clears the old dots and adds count new ones, each with 3dp margins on both sides and only
     * the first drawn as selected.
     */
    private void initIndicators(int count) {
        llIndicator.removeAllViews();
        indicatorImages.clear();
        for (int i = 0; i < count; i++) {
            ImageView ivIndicator = new ImageView(this);
            ivIndicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dp2px(this, 3.0F);
            layoutParams.rightMargin = DensityUtil.dp2px(this, 3.0F);
            if (i == 0) {
                ivIndicator.setImageResource(R.drawable.icon_indicator_selected);
            } else {
                ivIndicator.setImageResource(R.drawable.icon_indicator_unselected);
            }
            indicatorImages.add(ivIndicator);
            llIndicator.addView(ivIndicator, layoutParams);
        }
    }

    @OnClick({R.id.tv_points_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_points_record:
                PointsRecordActivity.start(this);
                break;
        }
    }

    /**
     * Serves the prebuilt itemViews instead of inflating pages; the view itself is the page key,
     * which is why isViewFromObject compares by identity.
     */
    private class MinePointsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object from itemViews is added to the container and returned as the
            // page key.
            container.addView(itemViews.get(position));
            return itemViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
