/*
 * Builds the profile tab: it fills the user header from the LoginBean singleton, shows growth
 * points through PointsPresenter, and routes taps to other screens or a WeChat share. loadData
 * registers the fragment on the event bus and then runs refreshUserInfo and initGrowthValue in
 * that order. onDestroyView unregisters it. The presenter calls back into showMinePoints, which
 * animates the progress bar. The bar's listener rewrites the growth text on every progress step,
 * so growthValueFormat and growthMark are shared between the callback and the listener.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.base.fragment.BaseFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.MineRefreshEvent;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.authority.activity.AuthorityActivity;
import com.renvarex.mizi.ui.helper.HelperActivity;
import com.renvarex.mizi.ui.main.contract.MinePointsContract;
import com.renvarex.mizi.ui.main.presenter.PointsPresenter;
import com.renvarex.mizi.ui.setting.activity.AboutActivity;
import com.renvarex.mizi.ui.setting.activity.SettingActivity;
import com.renvarex.mizi.ui.user.activity.MinePointsActivity;
import com.renvarex.mizi.ui.user.activity.UserDataActivity;
import com.renvarex.mizi.util.AppVersionUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.WechatShareHelper;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.widget.HorizontalProgressBar;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements MinePointsContract.MinePointsView {
    @BindView(R.id.riv_user_pic)
    ImageView rivUserPic;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_agent_level)
    TextView tvAgentLevel;
    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.horizontal_progress_bar)
    HorizontalProgressBar horizontalProgressBar;
    @BindView(R.id.tv_growth_value)
    TextView tvGrowthValue;

    private WechatShareHelper shareUtil;
    /**
     * Set in initGrowthValue before the progress listener is attached, because both that listener
     * and showMinePoints format with it.
     */
    private String growthValueFormat;
    /**
     * Growth ceiling and current score from the last accepted points result; both stay 0 until
     * showMinePoints first applies data.
     */
    private int growthMark;
    private int growthScore;
    private String grade;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, so
     * toasts requested from the share callbacks are shown on that thread; message 2 is the only
     * code sent in this class.
     */
    private Handler handler = new Handler() {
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

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to newPresenter, whose return type is PointsPresenter, which keeps the
        // PointsPresenter casts on the presenter field valid even in subclasses.
        return newPresenter();
    }

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();

        // The arguments bundle is empty; nothing in this class reads it.
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected PointsPresenter newPresenter() {
        return new PointsPresenter();
    }

    @Subscribe
    public void refreshUserData(MineRefreshEvent mineRefreshEvent) {
        // Events carrying false are ignored, so only an explicit refresh request redraws the
        // header.
        if (mineRefreshEvent.isRefresh()) {
            refreshUserInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void loadData() {
        // The "if not registered" guard matters because loadData can run more than once in the
        // fragment's life without a matching unregister in between.
        EventBusUtil.registerIfNotRegistered(this);
        refreshUserInfo();
        initGrowthValue();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops refresh events from reaching views that are about to be
        // unbound.
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }

    private void refreshUserInfo() {
        ImageLoadUtil.load(getActivity(), LoginBean.getInstance().getAvatar(), rivUserPic, R.drawable.icon_default_avatar);
        // An empty or null real name falls back to the nickname.
        tvUserName.setText(TextUtils.isEmpty(LoginBean.getInstance().getReal_name()) ? LoginBean.getInstance().getNickname() : LoginBean.getInstance().getReal_name());
        tvAgentLevel.setText(LoginBean.getInstance().getLevel_name());
        // Sex 2 selects the women label and 1 the men label; any other value leaves the label
        // image as it was.
        if (LoginBean.getInstance().getSex() == 2L) {
            ivLabel.setImageResource(R.drawable.icon_women_label);
        } else if (LoginBean.getInstance().getSex() == 1L) {
            ivLabel.setImageResource(R.drawable.icon_men_label);
        }

        // Runs on every header refresh, but the stored flag inside limits the overlay to one
        // showing.
        showGuideOnce();
    }

    private void showGuideOnce() {
        // false here means the guide has not been shown yet.
        boolean isFirst = SpUtil.getBoolean(getContext(), "SHARE_PRE_IS_FIRST_OPEN_MINE");
        if (!isFirst) {
            // The flag is written before the overlay is added, so it counts as seen even if the
            // user never taps it.
            SpUtil.putBoolean(getContext(), "SHARE_PRE_IS_FIRST_OPEN_MINE", true);

            final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            if (AppVersionUtil.hasNavigationBar()) {
                // Immersive sticky with a hidden navigation bar lets the full-screen guide cover
                // the whole screen; the click handler clears the same two bits.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
            }

            // The overlay goes straight onto the window's decor view, so it covers the activity
            // and not just this fragment.
            final ImageView guideView = new ImageView(getActivity());
            guideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideView.setImageResource(R.drawable.pic_guide_mime);
            decorView.addView(guideView);

            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppVersionUtil.hasNavigationBar()) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
                    }
                    decorView.removeView(guideView);
                }
            });
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads points each time the fragment is shown again after being hidden.
        if (!hidden) {
            ((PointsPresenter) presenter).loadPoints();
        }
    }

    private void initGrowthValue() {
        growthValueFormat = getString(R.string.growth_value);
        // On first display score and mark are still 0, so the text shows zeros until points
        // arrive.
        tvGrowthValue.setText(String.format(growthValueFormat, String.valueOf(growthScore), String.valueOf(growthMark)));

        horizontalProgressBar.setOnProgressChangeListener(new HorizontalProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                // During an animation the text follows the animated value, not growthScore; for
                // example, animating 40 to 55 shows 41, 42 and so on up to 55 over a mark of 100.
                tvGrowthValue.setText(String.format(growthValueFormat, String.valueOf(progress), String.valueOf(growthMark)));
            }
        });

        ((PointsPresenter) presenter).loadPoints();
    }

    /*
     * 积分信息
     */
    @Override
    public void showMinePoints(MinePointsBean minePointsBean) {
        // Starts from the value currently shown, so a new result animates onward from there and
        // not from zero.
        int shownScore = horizontalProgressBar.getProgress();
        // A repeat result with the same non-zero score is skipped, which avoids replaying the
        // animation on every onHiddenChanged reload; a shown value of 0 always triggers an update.
        if (shownScore == 0 || shownScore != minePointsBean.getScore()) {
            growthMark = minePointsBean.getMark();
            growthScore = minePointsBean.getScore();
            grade = minePointsBean.getGrade();

            tvGrowthValue.setText(String.format(growthValueFormat, String.valueOf(growthScore), String.valueOf(growthMark)));

            // The maximum is set before animating so the progress is scaled against the new mark.
            horizontalProgressBar.setMax(growthMark);
            horizontalProgressBar.animateProgress(shownScore, growthScore);
            horizontalProgressBar.setLevel("V" + grade);
        }
    }

    /*
     * 分享App
     */
    @Override
    public void showWechatShare(final WechatShareBean wechatShareBean) {
        // The API is initialised before the null check, so that check detects a failed
        // registration, not just a missing call.
        WXEntryActivity.initWxApi();
        if (WXEntryActivity.wxApi == null) {
            ToastUtil.showShortToast("微信组件注册失败！");
        } else if (!WXEntryActivity.wxApi.isWXAppInstalled()) {
            ToastUtil.showShortToast("您还未安装微信客户端！");
        } else {
            shareUtil = WechatShareHelper.getInstance(getActivity());
            // Only the thumbnail is fetched; the success callback reads index 0 as its saved file
            // path.
            ArrayList<String> picList = new ArrayList<>();
            picList.add(wechatShareBean.getThumbs());
            BitmapSaveTask bitmapTask = new BitmapSaveTask(getActivity(), picList, new ResultCallback() {
                @Override
                public void onSuccess(ArrayList<String> resultMsg) {
                    // The downloaded file is decoded into a Bitmap for the share thumbnail; title,
                    // intro and link come straight from the bean.
                    WechatShareHelper.ShareContent shareContent = shareUtil.createShareContent(
                            wechatShareBean.getTitle(),
                            wechatShareBean.getIntro(),
                            wechatShareBean.getShare_url(),
                            -1,
                            BitmapFactory.decodeFile(resultMsg.get(0)));
                    // WXSceneSession sends the share to a WeChat chat, not to Moments.
                    shareUtil.share(shareContent, SendMessageToWX.Req.WXSceneSession);
                }

                @Override
                public void onFailed() {
                    // Failure reports through the handler and not with a direct toast.
                    handler.sendEmptyMessage(2);
                }
            }, true);
            // The save task runs on its own thread, so downloading never blocks the UI thread.
            new Thread(bitmapTask).start();
        }
    }

    @OnClick({R.id.iv_setting,
            R.id.cl_user_data,
            R.id.cl_points,
            R.id.siv_certificate,
            R.id.siv_app_share,
            R.id.siv_help_center,
            R.id.siv_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting://设置
                SettingActivity.start(getActivity());
                break;
            case R.id.cl_user_data://编辑个人信息
                UserDataActivity.start(getActivity());
                break;
            case R.id.cl_points://积分查看界面
                MinePointsActivity.start(getActivity());
                break;
            case R.id.siv_certificate://星级证书
                startActivity(new Intent(getActivity(), AuthorityActivity.class));
                break;
            case R.id.siv_app_share://APP推广分享
                ((PointsPresenter) presenter).shareApp();
                break;
            case R.id.siv_help_center://帮助中心
                HelperActivity.start(getActivity());
                break;
            case R.id.siv_about://关于
                AboutActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
}
