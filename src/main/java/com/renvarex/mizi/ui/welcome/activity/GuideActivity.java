/*
 * Shows a three-page introduction before login. initViewPager inflates the same item layout three
 * times with different images and gives the pages to GuidePagerAdapter. On every page change it
 * highlights the matching one of the three indicator dots and shows the login button only on the
 * last page. The button opens LoginActivity and closes this screen. A first back press only arms
 * an exit flag and shows a toast; a second press within five seconds runs the default back
 * handling.
 */
package com.renvarex.mizi.ui.welcome.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseActivity;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.welcome.adapter.GuidePagerAdapter;
import com.renvarex.mizi.util.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

//引导页界面
public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_login)
    ViewPager vpLogin;// ViewPager 组件
    @BindView(R.id.view_index_first)
    LinearLayout viewIndexFirst;// 底部小圆圈 第一个
    @BindView(R.id.view_index_second)
    LinearLayout viewIndexSecond;// 底部小圆圈 第二个
    @BindView(R.id.view_index_third)
    LinearLayout viewIndexThird;// 底部小圆圈 第三个
    @BindView(R.id.btn_to_login)
    TextView btnToLogin;// 进入登录 按钮
    /**
     * Set by the first back press and cleared by a five-second timer. While it is true, the next
     * back press goes through to the default handling.
     */
    private boolean exitPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        initViewPager();
    }

    @OnClick({R.id.btn_to_login})
    public void toLogin(View view) {
        // The guide is finished right after login starts, so going back from login does not return
        // here.
        LoginActivity.start(this);
        finish();
    }

    private void initViewPager() {
        // 获取ViewPager里面要显示的视图列表
        LinearLayout firstPage = (LinearLayout) LayoutInflater.from(GuideActivity.this).inflate(R.layout.include_login_viewpager_item, null);
        // The item is inflated with a null parent, so its root layout parameters are not used when
        // it is inflated.
        ImageView firstImage = firstPage.findViewById(R.id.vp_img);
        firstImage.setImageResource(R.drawable.icon_yingdaoye_1);

        LinearLayout secondPage = (LinearLayout) LayoutInflater.from(GuideActivity.this).inflate(R.layout.include_login_viewpager_item, null);
        ImageView secondImage = secondPage.findViewById(R.id.vp_img);
        secondImage.setImageResource(R.drawable.icon_yingdaoye_2);

        LinearLayout thirdPage = (LinearLayout) LayoutInflater.from(GuideActivity.this).inflate(R.layout.include_login_viewpager_item, null);
        ImageView thirdImage = thirdPage.findViewById(R.id.vp_img);
        thirdImage.setImageResource(R.drawable.icon_yingdaoye_3);

        // List order is page order: indexes 0, 1 and 2 match the positions handled in
        // onPageSelected.
        List<View> views = new ArrayList<>();
        views.add(firstPage);
        views.add(secondPage);
        views.add(thirdPage);


        // 设置数据适配器
        GuidePagerAdapter adapter = new GuidePagerAdapter(views);
        vpLogin.setAdapter(adapter);

        // 监听选择发生变化
        vpLogin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll callbacks are required by the listener interface and do nothing here.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // ViewPager does not call this for the page shown first, so the starting state of the
            // dots and the button comes from the layout.
            @Override
            public void onPageSelected(int position) {
                // The button is hidden on every selection and shown again only in the last branch,
                // so swiping back from the last page hides it.
                btnToLogin.setVisibility(View.GONE);
                // Positions 0 and 1 highlight their own dot. Any other position falls to the else
                // branch, and with three pages that can only be 2.
                if (position == 0) {
                    viewIndexFirst.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator));
                    viewIndexSecond.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator_unselect));
                    viewIndexThird.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator_unselect));

                } else if (position == 1) {
                    viewIndexFirst.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator_unselect));
                    viewIndexSecond.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator));
                    viewIndexThird.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator_unselect));
                } else {
                    // Only the last page makes the login button visible.
                    btnToLogin.setVisibility(View.VISIBLE);

                    viewIndexFirst.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator_unselect));
                    viewIndexSecond.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator_unselect));
                    viewIndexThird.setBackground(getResources().getDrawable(R.drawable.shape_login_view_page_indicator));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // A press that arrives while the flag is armed gets the default handling.
        if (exitPending) {
            super.onBackPressed();
            return;
        }
        // The flag is armed before the timer starts, so a second press at any time during the five
        // seconds passes through.
        exitPending = true;
        ToastUtil.showShortToast(getString(R.string.out_app_tips));

        // a second back press within 5 seconds leaves the page
        Flowable.timer(5, TimeUnit.SECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    // Clearing the flag disarms the exit, so the next press shows the toast again
                    // and starts a new timer.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        exitPending = false;
                    }
                });
    }
}
