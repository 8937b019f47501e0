/*
 * Shows one post loaded by its id and lets the user follow its author, like it and share it. The
 * presenter is built from the id passed in the start intent, and loadDetail() answers through
 * showTimeDetail. That call stores the post in timeBean, records its like and follow states, fills
 * the header and text, and builds a pager of cover images or a video cover. Taps on follow and
 * like send the opposite state to the presenter. timeBean changes only when the presenter reports
 * success through showFollowChanged, showLikeChanged or showShareCounted. When the activity is
 * destroyed, it posts EventBus events for any like or follow state that differs from the state
 * recorded at load.
 */
package com.renvarex.mizi.ui.time.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.event.FollowChangeEvent;
import com.renvarex.mizi.event.TimeLikeChangeEvent;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.WxShareResultBean;
import com.renvarex.mizi.ui.media.PlayVideoActivity;
import com.renvarex.mizi.ui.time.contract.TimeListContract.TimeListView;
import com.renvarex.mizi.ui.time.presenter.TimeDetailPresenter;
import com.renvarex.mizi.util.DateUtil;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.GlideNineImageLoader;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.LogUtil;
import com.renvarex.mizi.util.ShareUtil;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.DownloadSubscriber;
import com.renvarex.mizi.util.download.FileDownloader;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.widget.ExpandableTextView;
import com.renvarex.mizi.widget.nineimage.ImageInfo;
import com.renvarex.mizi.widget.nineimage.NineImageConfig;
import com.renvarex.mizi.widget.nineimage.preview.ImagePreviewActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TimeDetailActivity extends BaseMvpActivity<TimeDetailPresenter> implements TimeListView {

    @BindView(R.id.toolBar) Toolbar toolbar;
    @BindView(R.id.riv_user_pic) ImageView rivUserPic;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.iv_label) ImageView ivLabel;
    @BindView(R.id.tv_user_level) TextView tvUserLevel;
    @BindView(R.id.tv_date) TextView tvDate;//时间
    @BindView(R.id.tv_follow) TextView tvFollow;//关注
    @BindView(R.id.etv_content) ExpandableTextView tvContent;//内容
    @BindView(R.id.pic_view_pager) ViewPager picViewPager;
    @BindView(R.id.ll_img_num) View llImgNum;
    @BindView(R.id.tv_img_num) TextView tvImgNum;
    @BindView(R.id.tv_location) TextView tvLocation;//定位
    @BindView(R.id.tv_like_count) TextView tvLikeCount;
    @BindView(R.id.tv_share_count) TextView tvShareCount;

    /**
     * Null until showTimeDetail runs; every click handler and postChangeEvents check it, because
     * the request may still be pending or may have failed.
     */
    private TimeListBean timeBean;//time list item object
    /**
     * Text passed to the image share; it is set from the post content just before the images are
     * saved.
     */
    private String shareContent = "";

    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Like and follow states as they were when the post loaded; postChangeEvents compares them
     * with the current values of timeBean.
     */
    private int initialLikeState;
    private int initialFollowState;

    @Override
    protected TimeDetailPresenter createPresenter() {
        // The id comes from the "time_id" extra written by start(); an intent built any other way
        // gives a null id.
        String timeId = getIntent().getStringExtra("time_id");
        return new TimeDetailPresenter(timeId);
    }

    /**
     * enter for this activity
     *
     * @param context
     */
    public static void start(Activity context, String timeId) {
        Intent intent = new Intent(context, TimeDetailActivity.class);
        intent.putExtra("time_id", timeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_detail;
    }

    @Override
    protected void initViews() {
        // Registers for EventBus so that shareResult receives share results. Then it asks the
        // presenter for the post, and the reply arrives in showTimeDetail.
        EventBusUtil.registerIfNotRegistered(this);
        setupToolbar(toolbar, getString(R.string.time_detail), true);
        presenter.loadDetail();
    }

    @Subscribe
    public void shareResult(WxShareResultBean shareResultBean) {
        shareResultBean.toastResult();
        if (shareResultBean.isSuccess()) {
            presenter.shareTime();
        }
    }

    @Override
    protected void onDestroy() {
        // Events are posted here once, rather than on each toggle, so that screens outside this
        // activity see only the net change. Liking and then unliking leaves is_likes equal to
        // initialLikeState, and no event is posted.
        postChangeEvents();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * post eventbus (like&follow)
     */
    private void postChangeEvents() {
        if (timeBean == null) {
            return;
        }
        // For example, initialLikeState 0 and is_likes 1 posts a "liked" event for this post id;
        // initialLikeState 1 and is_likes 0 posts an "unliked" event.
        if (initialLikeState != timeBean.getIs_likes()) {
            if (timeBean.getIs_likes() == 1) {
                EventBusUtil.post(new TimeLikeChangeEvent(timeBean.getId(), true));
            } else {
                EventBusUtil.post(new TimeLikeChangeEvent(timeBean.getId(), false));
            }
        }

        // Follow events carry the author's uid rather than the post id.
        if(initialFollowState != timeBean.getIs_follow()){
            if(timeBean.getIs_follow() == 1){
                EventBusUtil.post(new FollowChangeEvent(timeBean.getUid(), true));
            }else{
                EventBusUtil.post(new FollowChangeEvent(timeBean.getUid(), false));
            }
        }
    }

    @OnClick({R.id.tv_follow, R.id.tv_like_count, R.id.tv_share_count})
    public void onClick(View view) {
        // Until the post has loaded (or when its request failed) there is nothing to act on.
        if (timeBean == null) {
            return;
        }
        int newState;
        switch (view.getId()) {
            case R.id.tv_follow://关注
                // The request asks for the opposite of the current state. timeBean itself is only
                // flipped in showFollowChanged/showLikeChanged (follow/like accepted by the server).
                newState = timeBean.getIs_follow() == 1 ? 0 : 1;
                presenter.follow(timeBean.getUid(), newState);
                break;
            case R.id.tv_like_count://喜欢
                newState = timeBean.getIs_likes() == 1 ? 0 : 1;
                presenter.likeTime(newState);
                break;
            case R.id.tv_share_count:
                //分享
                shareCurrent();
                break;
        }
    }

    /**
     * Video posts (type 2) are downloaded into the camera directory under a name built from the
     * current milliseconds. All other types share their cover images together with the post text.
     */
    private void shareCurrent() {
        // type 2 is a video post, which is downloaded before sharing
        if (2 == timeBean.getType()) {
            addDisposable(FileDownloader.getInstance().downloadFile(timeBean.getVideo(), StoragePaths.cameraDir, DateUtil.currentMillis() + ".mp4", new DownloadSubscriber() {
                @Override
                public void onItem(Object t) {
                    // The downloader hands the file back as an Object, so it is cast to File here.
                    onVideoFile((File) t);
                }

                @Override
                public void onBegin() {
                    ToastUtil.showShortToast(getString(R.string.download_start));
                }

                // Counts the share with the presenter and asks the media scanner to index the file
                // when it exists on disk.
                public void onVideoFile(File file) {
                    ToastUtil.showLongToast(getString(R.string.save_video_tips) + StoragePaths.cameraDir);
                    presenter.shareTime();
                    if (file != null && file.exists()) {
                        FileUtil.scanFile(getApplicationContext(), file);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtil.showShortToast(getString(R.string.download_failed));
                }

                @Override
                public void onProgress(int progress, long total) {
                    LogUtil.e("progress", progress + "");
                }
            }));
        } else {
            shareContent = timeBean.getContent();
            List<String> coverList = timeBean.getCover();
            // The cover URLs are copied into a new ArrayList because shareImages and
            // BitmapSaveTask take an ArrayList, while getCover returns a List.
            ArrayList<String> newPicUrls = new ArrayList<>();
            for (String oldPicUrl : coverList) {
                newPicUrls.add(oldPicUrl);
            }
            shareImages(newPicUrls, timeBean.getId(), timeBean.getActivity_id(), timeBean.getGenre());
        }
    }

    /**
     * Message codes for shareHandler: FAILED shows a toast, and both codes hide the loading
     * indicator.
     */
    private final int SUCCESS = 0x0;
    private final int FAILED = 0x1;
    /**
     * Created in a field initializer, so the handler uses the looper of the thread that builds the
     * activity. That is the main thread, so hideLoading runs there even when the save task reports
     * from its background thread.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAILED://获取分享图片失败
                    ToastUtil.showShortToast(getString(R.string.share_failed));
                    break;
            }
            hideLoading();
            super.handleMessage(msg);
        }
    };

    private void shareImages(ArrayList<String> imageUrls, Long photoId, Long activityId, int genre) {
        // The loading indicator stays up until the task reports success or failure through
        // shareHandler. The photoId, activityId and genre parameters are not read in this method.
        showLoading();
        // BitmapSaveTask saves the images to local files and returns their paths. On success the
        // share is counted and the images are shared with shareContent.
        BitmapSaveTask task = new BitmapSaveTask(this, imageUrls, new ResultCallback() {
            @Override
            public void onSuccess(ArrayList<String> paths) {
                shareHandler.sendEmptyMessage(SUCCESS);
                presenter.shareTime();
                ShareUtil.shareImagesWithText(TimeDetailActivity.this, shareContent, paths);
            }

            @Override
            public void onFailed() {
                shareHandler.sendEmptyMessage(FAILED);
            }
        }, false);

        // The task runs on a new thread so that saving images does not block the UI thread.
        new Thread(task).start();
    }

    @Override
    public void showTimeDetail(TimeListBean bean) {
        this.timeBean = bean;
        ImageLoadUtil.load(TimeDetailActivity.this, timeBean.getAvatar(), rivUserPic, R.drawable.icon_default_avatar);
        ImageLoadUtil.load(TimeDetailActivity.this, timeBean.getLcon_url(), ivLabel);
        tvUserName.setText(timeBean.getReal_name());
        tvUserLevel.setText(timeBean.getLevel());

        try {
            // create_time is in seconds and is multiplied by 1000L as a long to get milliseconds,
            // which avoids int overflow. If formatting throws ParseException, the trace is printed
            // and time_detail keeps the value it already had in the bean.
            timeBean.setDate(DateUtil.formatRelativeDate(timeBean.getCreate_time() * 1000L, "", ""));
            // Posts from today show "今天" with the time; older posts show month, day and time.
            if (DateUtil.isToday(timeBean.getCreate_time() * 1000L)) {//time format like today 12:22
                timeBean.setTime_detail(DateUtil.formatMillis(timeBean.getCreate_time() * 1000L, "今天  HH:mm"));
            } else {
                timeBean.setTime_detail(DateUtil.formatMillis(timeBean.getCreate_time() * 1000L, "MM月dd日 HH:mm"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDate.setText(timeBean.getTime_detail());

        // The initial states are recorded before the buttons are drawn, so later toggles are
        // measured against the state the server sent.
        initialFollowState = timeBean.getIs_follow();
        updateFollowButton();

        initialLikeState = timeBean.getIs_likes();
        updateLikeButton();

        if (!TextUtils.isEmpty(bean.getTitle())) {
            //标题和内容
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("#%1$s#", timeBean.getTitle())).append(" ").append(timeBean.getContent());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D4AD63)), 0, timeBean.getTitle().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableStringBuilder);
        } else {
            tvContent.setText(timeBean.getContent());
        }

        tvLocation.setText(timeBean.getPosition());
        tvShareCount.setText(String.valueOf(timeBean.getShare_count()));

        initViewPager();
    }

    /**
     * 设置顶部关注按钮
     */
    private void updateFollowButton() {
        // The uids are compared as long values rather than as Long objects. On the user's own post
        // the method returns without touching tvFollow, so the view keeps its layout visibility
        // and is never made visible here.
        if (timeBean.getUid().longValue() == LoginBean.getInstance().getUid().longValue()) {//如果是自己的动态，不显示关注按钮
            return;
        }
        tvFollow.setVisibility(View.VISIBLE);
        if (timeBean.getIs_follow() == 1) {
            tvFollow.setText(R.string.common_yet_follow);
            tvFollow.setTextColor(getResources().getColor(R.color.color_8D8D8D));
        } else {
            tvFollow.setText("+" + getResources().getString(R.string.common_follow));
            tvFollow.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置底部点赞按钮
     */
    private void updateLikeButton() {
        tvLikeCount.setText(String.valueOf(timeBean.getLikes_count()));

        Drawable drawable;
        if (timeBean.getIs_likes() == 1) {
            drawable = getResources().getDrawable(R.drawable.icon_dianzan2);
            tvLikeCount.setTextColor(getResources().getColor(R.color.login_register_text_color));
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_dianzan);
            tvLikeCount.setTextColor(getResources().getColor(R.color.color_ABABAB));
        }
        // setCompoundDrawables needs explicit bounds; here the drawable's minimum size is used
        // before it is placed to the left of the count.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLikeCount.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void showFollowChanged() {
        // Runs only after the server accepts the follow request, so the local flag flips to match
        // the state that onClick asked for.
        timeBean.setIs_follow(timeBean.getIs_follow() == 1 ? 0 : 1);
        updateFollowButton();
    }

    @Override
    public void showShareCounted() {
        // Adds one to the count shown on screen after a share is recorded, for example 7 becomes
        // 8; the value is not read back from the server.
        timeBean.setShare_count(timeBean.getShare_count() + 1);
        tvShareCount.setText(String.valueOf(timeBean.getShare_count()));
    }

    @Override
    public void showLikeChanged() {
        // Flips the like flag and moves the count with it, for example is_likes 1 with a count of
        // 10 becomes 0 with 9.
        if (timeBean.getIs_likes() == 1) {
            timeBean.setIs_likes(0);
            timeBean.setLikes_count(timeBean.getLikes_count() - 1);
        } else {
            timeBean.setIs_likes(1);
            timeBean.setLikes_count(timeBean.getLikes_count() + 1);
        }
        updateLikeButton();
    }

    /**
     * init ViewPager show data (image and video posts are shown here)
     */
    private void initViewPager() {
        // A new adapter is created on each call, and setData appends views, so reusing the old
        // adapter would add pages twice.
        imagePagerAdapter = new ImagePagerAdapter();
        picViewPager.setAdapter(imagePagerAdapter);

        final List<View> pageViews = new ArrayList<>();

        //type 1: images, type 2: video
        if (timeBean.getType() == 1) {
            // Installs the Glide loader on the static NineImageConfig before the preview can be
            // opened.
            NineImageConfig.setImageLoader(new GlideNineImageLoader());

            List<String> imgList = timeBean.getCover();
            // With no covers the method returns before setData, so the pager keeps an empty
            // adapter and the image count stays hidden.
            if (imgList.size() == 0) {
                return;
            }

            // Builds a page only for the first cover, while tvImgNum shows the full number of
            // covers and the tap opens all of them in the preview.
            for (int index = 0; index < 1; index++) {
                final int finalIndex = index;
                ImageView ivView = createCoverImage(imgList.get(index));
                ivView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<ImageInfo> imgInfoList = new ArrayList<>();
                        for (String pic : timeBean.getCover()) {
                            ImageInfo imageInfo = new ImageInfo();
                            // Each thumbnail URL is the picture URL with a fixed query suffix; the
                            // big image URL is the plain picture URL.
                            imageInfo.setThumbnailUrl(pic + "?imageMogr2/auto-orient/thumbnail/600x350");
                            imageInfo.setBigImageUrl(pic);
                            imgInfoList.add(imageInfo);
                        }
                        // Each entry gets the size and window position of the tapped view. Y is
                        // reduced by the action bar height so the preview starts from where the
                        // page appears.
                        for (int i = 0; i < imgInfoList.size(); i++) {
                            ImageInfo imageInfo = imgInfoList.get(i);
                            imageInfo.imageViewWidth = v.getWidth();
                            imageInfo.imageViewHeight = v.getHeight();
                            int[] points = new int[2];
                            v.getLocationInWindow(points);
                            imageInfo.imageViewX = points[0];
                            imageInfo.imageViewY = points[1] - StatusBarConfig.getActionBarHeight(TimeDetailActivity.this);
                        }
                        Intent intent = new Intent(TimeDetailActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", imgInfoList);
                        // finalIndex is 0 here, so the preview always opens at the first image.
                        bundle.putInt("CURRENT_ITEM", finalIndex);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Passing 0 for both animations turns off the default activity transition,
                        // leaving the preview to run its own transition.
                        overridePendingTransition(0, 0);
                    }
                });
                pageViews.add(ivView);
            }
            llImgNum.setVisibility(View.VISIBLE);
            tvImgNum.setText(String.valueOf(imgList.size()));

        } else if (timeBean.getType() == 2) {
            llImgNum.setVisibility(View.GONE);
            FrameLayout layout = new FrameLayout(this);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            pageViews.add(layout);

            // A video page reads cover index 0, so a type 2 post needs at least one cover.
            ImageView ivCover = createCoverImage(timeBean.getCover().get(0));

            layout.addView(ivCover);

            ImageView playImageView = new ImageView(this);
            // The play icon is 35dp square, converted to pixels and centered in the frame.
            int width = DensityUtil.dp2px(this, 35.0F);
            int height = DensityUtil.dp2px(this, 35.0F);
            FrameLayout.LayoutParams playImageViewLayoutParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            playImageView.setLayoutParams(playImageViewLayoutParams);
            playImageView.setImageResource(R.drawable.selector_play);
            playImageView.setClickable(true);
            playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayVideoActivity.start(TimeDetailActivity.this, timeBean.getVideo(), true, true, timeBean.getCover().get(0));
                }
            });
            layout.addView(playImageView);

            // Tapping anywhere on the frame plays the video, just as tapping the play icon does.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayVideoActivity.start(TimeDetailActivity.this, timeBean.getVideo(), true, true, timeBean.getCover().get(0));
                }
            });
        }
        // Types other than 1 and 2 reach here with an empty list, leaving the pager without pages.
        imagePagerAdapter.setData(pageViews);
    }

    /**
     * create a center-cropped cover image view
     */
    private ImageView createCoverImage(String cover) {
        ImageView ivCover = new ImageView(this);
        // A newly created ImageView usually has no layout params yet, so the null branch supplies
        // match-parent params.
        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivCover.setLayoutParams(params);
        ImageLoadUtil.load(this, cover, ivCover, R.drawable.icon_default_article_pic);
        return ivCover;
    }

    /**
     * pager adapter over prepared page views
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<View> pageViews = new ArrayList<>();

        /**
         * set data
         *
         * @param imgList page views to append
         */
        public void setData(List<View> imgList) {
            // Appends rather than replaces and then tells the pager that the data changed.
            pageViews.addAll(imgList);
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in pageViews, so the same view can
            // be added again later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
