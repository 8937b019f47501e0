/*
 * Shows a paged feed of TimeListBean posts in a RecyclerView and keeps a floating date bar in step
 * with the first visible row. Each post is flattened into typed rows that all wrap the same bean:
 * an optional date header (1), a post row (2), a text row (3) or media row (4), and a footer (5).
 * loadData, onRefreshData and onLoadMoreData send type/page/limit maps to the UgcPresenter. The
 * presenter answers through showTimeList and the show*Changed callbacks, which change the shared
 * beans and notify the adapter. Row clicks open previews, video or topic pages, send follow, like
 * or delete requests, or share by download, saved images or clipboard, with completed shares
 * reported through reportShare.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.base.fragment.BaseRefreshFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.PublishTimeSuccessEvent;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.RefreshTimeUserInfoBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeTypeModel;
import com.renvarex.mizi.model.bean.TimeUserInfoBean;
import com.renvarex.mizi.ui.main.contract.TimeContract;
import com.renvarex.mizi.ui.main.adapter.TimeContentAdapter;
import com.renvarex.mizi.ui.main.presenter.UgcPresenter;
import com.renvarex.mizi.ui.media.PlayVideoActivity;
import com.renvarex.mizi.ui.time.activity.TeamTimeActivity;
import com.renvarex.mizi.ui.time.activity.TopicDetailActivity;
import com.renvarex.mizi.util.DateUtil;
import com.renvarex.mizi.util.ClipboardUtil;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.ShareUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.GlideNineImageLoader;
import com.renvarex.mizi.util.LogUtil;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.DownloadSubscriber;
import com.renvarex.mizi.util.download.FileDownloader;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.widget.dialog.CommonDialog;
import com.renvarex.mizi.widget.nineimage.ImageInfo;
import com.renvarex.mizi.widget.nineimage.NineImageConfig;
import com.renvarex.mizi.widget.nineimage.preview.ImagePreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeContentFragment extends BaseRefreshFragment implements TimeContract.TimeView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_common)
    RecyclerView mRlCommon;
    @BindView(R.id.suspension_bar)
    RelativeLayout suspensionBar;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Adapter position of the first visible row as last seen by the scroll listener;
     * updateTimeHeader reads the date label from this position.
     */
    private int currentGroupPosition = 0;
    /**
     * Read only when the scroll state changes, so it stays 0 until the first state change after
     * the bar is laid out.
     */
    private int suspensionBarHeight;
    private TimeContentAdapter adapter;
    /**
     * Holds only the current page's rows while showTimeList builds them, then points back at
     * adapter.getData(), so the show*Changed loops search every loaded row.
     */
    List<TimeTypeModel> data;
    /**
     * Kept in a field because the confirm and cancel listeners dismiss it through this reference.
     */
    CommonDialog dialog;
    /**
     * Comes from the fragment arguments (default 1); sent as "type" in every list request and also
     * decides whether a publish event reloads this list.
     */
    private int contentType;
    /**
     * Written before an image share starts and read later in the save task's success callback, so
     * it carries the post text across that gap.
     */
    private String shareContent = "";
    /** 分享任务 */
    private final int SUCCESS = 0, FAILED = 1;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so the save
     * task's callbacks can post SUCCESS or FAILED to it from the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    break;
                case FAILED:
                    // A toast needs a context, so it is skipped once the fragment is no longer added.
                    if (isAdded()) {
                        ToastUtil.showShortToast(getString(R.string.share_failed));
                    }
                    break;
            }
            // Runs for both codes, closing the loading state that shareImages opened.
            hideLoading();
            super.handleMessage(msg);
        }
    };

    @Override
    protected MvpPresenter createPresenter() {
        // Goes through the protected newPresenter, whose UgcPresenter return type matters because
        // every presenter call here casts to UgcPresenter.
        return newPresenter();
    }

    /**
     * The bundle is read in loadData under TimeFragment.argTypeKey; a bundle without that key
     * gives content type 1.
     */
    public static TimeContentFragment newInstance(Bundle args) {
        TimeContentFragment fragment = new TimeContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_content;
    }

    @Override
    protected void loadData() {
        // Set before the adapter is built so the nine-image views use Glide from their first bind.
        NineImageConfig.setImageLoader(new GlideNineImageLoader());
        // Paired with the unregister in onDestroyView.
        EventBusUtil.registerIfNotRegistered(this);
        contentType = getArguments().getInt(TimeFragment.argTypeKey, 1);
        // The adapter and data list must exist before the first request, because showTimeList
        // reads adapter.getData().
        initRecyclerView();
        bindRefreshLayout(refreshLayout);
        Map<String, Object> map = new HashMap<>();
        map.put("type", contentType);
        map.put("page", getNextPage());
        // Page size 10 is repeated in onRefreshData and onLoadMoreData.
        map.put("limit", 10);
        ((UgcPresenter) presenter).loadUgcList(map);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRlCommon.setLayoutManager(linearLayoutManager);
        data = new ArrayList<>();
        adapter = new TimeContentAdapter(data);
        mRlCommon.setAdapter(adapter);
        adapter.setListener(new TimeContentAdapter.OnTimeItemClickListener() {
            @Override
            public void onChildClickWithView(int viewId, TimeListBean bean,View view) {
                // Genre 1 posts open an image preview (type 1, only with covers) or play the video
                // (type 2); every other genre opens the topic page by activity_id.
                if (bean.getGenre() == 1) {
                    if (bean.getType() == 1) {
                        if(bean.getCover() != null && bean.getCover().size() > 0){
                            List<ImageInfo> imageInfo = new ArrayList<>();
                            List<String> cover = bean.getCover();
                            if (cover != null) {
                                for (String icon : cover) {
                                    ImageInfo imageInfoItem = new ImageInfo();
                                    // The thumbnail is the cover URL with a fixed query suffix;
                                    // the big image is the bare URL.
                                    imageInfoItem.setThumbnailUrl(icon + "?imageMogr2/auto-orient/thumbnail/600x350");
                                    imageInfoItem.setBigImageUrl(icon);
                                    imageInfo.add(imageInfoItem);
                                }
                            }

                            // Every ImageInfo gets the bounds of the one clicked view, with Y
                            // taken from window coordinates minus the action bar height, so the
                            // preview starts from that view whichever image is shown.
                            for (int i = 0; i < imageInfo.size(); i++) {
                                ImageInfo imageInfoItem = imageInfo.get(i);
                                imageInfoItem.imageViewWidth = view.getWidth();
                                imageInfoItem.imageViewHeight = view.getHeight();
                                int[] points = new int[2];
                                view.getLocationInWindow(points);
                                imageInfoItem.imageViewX = points[0];
                                imageInfoItem.imageViewY = points[1] - StatusBarConfig.getActionBarHeight(getActivity());
                            }
                            Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                            ///启动图片预览页,这里指定了图片信息集合和默认查看的图片索引
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (ArrayList<ImageInfo>) imageInfo);
                            // The preview always opens on the first cover.
                            bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, 0);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            // Passing 0, 0 turns off the default activity transition.
                            getActivity().overridePendingTransition(0, 0);
                        }
                    } else if (bean.getType() == 2) {
                        // The first cover is passed along with the video URL; this needs at least
                        // one cover.
                        PlayVideoActivity.start(getActivity(), bean.getVideo(), true, true, bean.getCover().get(0));
                    }
                } else {
                    TopicDetailActivity.start(getActivity(), bean.getActivity_id().toString(), bean.getTitle());
                }
            }

            @Override
            public void onChildClick(int viewId, TimeListBean bean) {
                switch (viewId) {
                    case R.id.ll_is_follow:
                        if (bean!=null){
                            Map<String,Object> map = new HashMap<>();
                            map.put("uid",bean.getUid());
                            // is_type is the requested new state: 0 to unfollow a user already
                            // followed (is_follow 1), otherwise 1; showFollowChanged writes it
                            // back to the beans.
                            if (bean.getIs_follow() == 1){
                                map.put("is_type",0);
                            }else {
                                map.put("is_type",1);
                            }
                            ((UgcPresenter) presenter).followUser(map);
                        }
                        break;
                    case R.id.tv_share_num:
                        // Videos (type 2) are downloaded into StoragePaths.cameraDir under the
                        // current time in millis, e.g. 12345 gives "12345.mp4". Other types share
                        // their covers as images or, with no covers, copy the text.
                        if (2 == bean.getType()) {
                            addDisposable(FileDownloader.getInstance().downloadFile(bean.getVideo(), StoragePaths.cameraDir,
                                    DateUtil.currentMillis() + ".mp4", new DownloadSubscriber() {
                                @Override
                                public void onItem(Object result) {
                                    onFileSaved((File) result);
                                }

                                @Override
                                public void onBegin() {
                                    ToastUtil.showShortToast(getString(R.string.download_start));
                                }

                                // Not an override; onItem calls it with the download result cast
                                // to File. It reports the share, then asks for a media scan only
                                // when the file exists.
                                public void onFileSaved(File file) {
                                    ToastUtil.showShortToast(getString(R.string.save_video_tips) + StoragePaths.cameraDir);
                                    reportShare(bean.getId(),bean.getActivity_id(),bean.getGenre());
                                    if (file != null && file.exists()) {
                                        FileUtil.scanFile(getActivity(), file);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    // getString needs an attached fragment, so the failure toast
                                    // is skipped after the fragment is detached.
                                    if (isAdded()) {
                                        ToastUtil.showShortToast(getString(R.string.download_failed));
                                    }
                                }

                                @Override
                                public void onProgress(int progress, long total) {
                                    LogUtil.e("progress", "" + progress);
                                }
                            }));
                        } else {
                            // Set before shareImages because its success callback shares this
                            // field's text.
                            shareContent = bean.getContent();
                            List<String> cover=bean.getCover();
                            if (cover != null && cover.size() > 0) {
                                // The covers are copied into an ArrayList because shareImages and
                                // BitmapSaveTask take that type.
                                ArrayList<String> imageUrls =new ArrayList<>();
                                for(String url:cover) {
                                    imageUrls.add(url);
                                }
                                shareImages(imageUrls,bean.getId(),bean.getActivity_id(),bean.getGenre());
                            } else {
                                // With no covers the share is the text alone: it is copied to the
                                // clipboard and counted at once.
                                ClipboardUtil.copyToClipboard(shareContent, getActivity());
                                ToastUtil.showShortToast(getString(R.string.copy_text_tips));
                                reportShare(bean.getId(),bean.getActivity_id(),bean.getGenre());
                            }
                        }
                        break;
                    case R.id.tv_event_join:
                        TopicDetailActivity.start(getActivity(), bean.getActivity_id().toString(), bean.getTitle());
                        break;
                    case R.id.tv_point_num:
                        if (bean!=null) {
                            Map<String,Object> map = new HashMap<>();
                            // Same toggle as follow: 0 removes an existing like, 1 adds one.
                            if (bean.getIs_likes() == 1){
                                map.put("is_type",0);
                            }else {
                                map.put("is_type",1);
                            }
                            // Genre 1 likes the post by its own id. Other genres like the activity
                            // by activity_id, and the post id goes along so
                            // showActivityLikeChanged can find the row.
                            if (bean.getGenre() == 1){
                                map.put("id",bean.getId());
                                ((UgcPresenter) presenter).likeUgc(map);
                            }else {
                                map.put("id",bean.getActivity_id());
                                ((UgcPresenter) presenter).likeActivity(map,bean.getId());
                            }
                        }
                        break;
                    case R.id.iv_pic:
                        Intent intent = new Intent(getActivity(), TeamTimeActivity.class);
                        intent.putExtra("uid", bean.getUid());
                        startActivity(intent);
                        break;
                    case R.id.tv_time_delete:
                        // A new dialog is built on each click; it can't be cancelled, so only the
                        // two buttons close it. Confirm dismisses it before sending the delete
                        // request with the post id.
                        dialog = new CommonDialog(mContext, R.layout.dialog_bg_white);
                        dialog.setCancelable(false);
                        dialog.setTextById(R.id.tv_dialog_title, getString(R.string.time_confirm_del));
                        dialog.findViewById(R.id.tv_dialog_describe).setVisibility(View.GONE);
                        dialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Map<String,Object> map = new HashMap<>();
                                map.put("id",bean.getId());
                                ((UgcPresenter) presenter).deleteUgc(map);
                            }
                        });
                        dialog.setClickListenerById(R.id.ll_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Guards against calling show on a dialog that is already showing.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        break;
                }
            }

            @Override
            public void onItemClick(TimeListBean bean) {
                // Whole-row clicks act only for genre 2, opening the topic page.
                if (bean.getGenre() == 2){
                    TopicDetailActivity.start(getActivity(), bean.getActivity_id().toString(), bean.getTitle());
                }
            }
        });
        mRlCommon.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                suspensionBarHeight = suspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the adapter reports view type 1 for the row after the current one, the bar
                // is pushed up by how far that row overlaps it. E.g. bar height 40 and next row
                // top 25 gives setY(-15); a top above 40 puts the bar back at 0.
                if (adapter.getItemViewType(currentGroupPosition + 1) == 1) {
                    View nextTitleView = linearLayoutManager.findViewByPosition(currentGroupPosition + 1);
                    if (nextTitleView != null) {
                        if (nextTitleView.getTop() <= suspensionBarHeight) {
                            suspensionBar.setY(-(suspensionBarHeight - nextTitleView.getTop()));
                        } else {
                            suspensionBar.setY(0);
                        }
                    }
                }
                // When the first visible row changes, the bar is reset to 0 and relabelled.
                // findFirstVisibleItemPosition can return -1 on an empty list, which
                // updateTimeHeader skips.
                if (currentGroupPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    currentGroupPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    suspensionBar.setY(0);
                    updateTimeHeader();
                }
            }
        });
    }

    private void updateTimeHeader() {
        // Positions outside the list (none shown yet, or left from a longer list before a reload)
        // are skipped.
        if (currentGroupPosition >= 0 && currentGroupPosition < adapter.getData().size()) {
            tvTime.setText(getDateAt(currentGroupPosition));
        }
    }

    /**
     * Every row of a post wraps the same TimeListBean, whose date label showTimeList set, so any
     * position gives its post's day label.
     */
    private String getDateAt(int position) {
        TimeTypeModel item = (TimeTypeModel) adapter.getData().get(position);
        TimeListBean data = (TimeListBean) item.getData();
        return data.getDate();
    }

    protected UgcPresenter newPresenter() {
        return new UgcPresenter();
    }

    @Override
    protected void onRefreshData() {
        // Clears the list that showTimeList last pointed at adapter.getData() and redraws it empty
        // before the first page is requested again.
        data.clear();
        adapter.notifyDataSetChanged();
        Map<String, Object> map = new HashMap<>();
        map.put("type", contentType);
        map.put("page", getNextPage());
        map.put("limit", 10);
        ((UgcPresenter) presenter).loadUgcList(map);
        // Tells other EventBus subscribers to reload the user info that goes with this feed.
        EventBusUtil.post(new RefreshTimeUserInfoBean());
    }

    @Override
    protected void onLoadMoreData() {
        // Same request as a refresh, but without clearing; showTimeList appends because isRefresh
        // is false.
        Map<String, Object> map = new HashMap<>();
        map.put("type", contentType);
        map.put("page", getNextPage());
        map.put("limit", 10);
        ((UgcPresenter) presenter).loadUgcList(map);
    }

    /**
     * 添加日期头
     *
     * @param item
     */
    private void addDateHeader(TimeListBean item) {
        // Header rows are type 1 and wrap the post's own bean. create_time is multiplied by 1000,
        // so seconds become millis (e.g. 100 gives 100000). On ParseException the bean keeps its
        // old date and the header is still added.
        TimeTypeModel time = new TimeTypeModel();
        time.setTime_Type(1);
        try {
            item.setDate(DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        time.setData(item);
        data.add(time);
    }

    @Override
    public void showTimeList(PagerBean<TimeListBean> bean) {
        // Handles the pager data first, before this page's rows are built.
        handlePagerData(bean);
        // A new list for this page's rows only, so setNewData or addData gets just the new rows.
        data = new ArrayList<>();
        List<TimeListBean> list = bean.getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TimeListBean item = list.get(i);
                if (!CommonUtils.isNull(item.getContent())) {
                    item.setContent(item.getContent().replace("\n", ""));
                }
                /** 添加日期头 */
                if (i == 0) {
                    try {
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            TimeTypeModel model = (TimeTypeModel) adapter.getData().get(adapter.getData().size() - 1);
                            TimeListBean data = (TimeListBean) model.getData();
                            if (!data.getDate().equals(DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", ""))) {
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
                        // Later posts get a header when their day label differs from the previous
                        // post's. E.g. labels A, A, B give headers before the first and third
                        // posts only, if the first differs from the loaded tail.
                        if (!DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", "")
                                .equals(DateUtil.formatRelativeDate(list.get(i - 1).getCreate_time() * 1000, "", ""))) {
                            addDateHeader(item);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                TimeTypeModel time = new TimeTypeModel();
                time.setTime_Type(2);
                try {
                    //用于日期头
                    item.setDate(DateUtil.formatRelativeDate(item.getCreate_time() * 1000, "", ""));
                    //用于详细时间
                    if (DateUtil.isToday(item.getCreate_time() * 1000)) {
                        item.setTime_detail(DateUtil.formatMillis(item.getCreate_time() * 1000, "今天  HH:mm"));
                    } else {
                        item.setTime_detail(DateUtil.formatMillis(item.getCreate_time() * 1000, "MM/dd HH:mm"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                time.setData(item);
                data.add(time);
                // A post then gets its text row (type 0) or media row (types 1-3) and always a
                // footer. E.g. a type-1 post on a new day yields rows 1, 2, 4, 5, and a type
                // outside 0-3 yields only 2 and 5.
                if (item.getType() == 0) {
                    TimeTypeModel contentRow = new TimeTypeModel();
                    contentRow.setTime_Type(3);
                    contentRow.setData(item);
                    data.add(contentRow);
                }
                if (item.getType() == 1 || item.getType() == 2 || item.getType() == 3) {
                    TimeTypeModel mediaRow = new TimeTypeModel();
                    mediaRow.setTime_Type(4);
                    mediaRow.setData(item);
                    data.add(mediaRow);
                }
                TimeTypeModel footerRow = new TimeTypeModel();
                footerRow.setTime_Type(5);
                footerRow.setData(item);
                data.add(footerRow);
            }
            // isRefresh comes from the base class: a refresh replaces the adapter's rows, a
            // load-more appends to them.
            if (isRefresh) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            // Relabels the bar for currentGroupPosition now that the new rows are in.
            updateTimeHeader();
        }
        // Runs even for an empty page, so data never stays pointed at a discarded page list.
        data = adapter.getData();
    }

    @Override
    public void showUserInfo(TimeUserInfoBean bean) {

    }

    @Override
    public void showFollowChanged(Map<String,Object> map) {
        if (data != null && data.size() > 0) {
            for (TimeTypeModel model : data) {
                TimeListBean bean = (TimeListBean) model.getData();
                Object uid =  map.get("uid");
                // Every row of every post by this uid is updated. The map's uid came from
                // bean.getUid(), so equals compares values of the same boxed type.
                if (uid.equals(bean.getUid())) {
                    bean.setIs_follow((Integer) map.get("is_type"));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLikeChanged(Map<String, Object> map) {
        if (data != null && data.size() > 0) {
            for (TimeTypeModel model : data) {
                TimeListBean bean = (TimeListBean) model.getData();
                Object id = map.get("id");
                // Stops at the first match: the other rows of the post wrap the same bean, so one
                // update covers them. The count goes up 1 on like and down 1 on unlike, never
                // below 0 (e.g. 0 stays 0).
                if (id.equals(bean.getId())) {
                    bean.setIs_likes((Integer) map.get("is_type"));
                    if((Integer) map.get("is_type") == 1){
                        bean.setLikes_count(bean.getLikes_count()  + 1);
                    }else {
                        bean.setLikes_count( bean.getLikes_count() > 0 ? bean.getLikes_count() - 1 : 0);
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showActivityLikeChanged(Map<String,Object> map,Long id) {
        if (data != null && data.size() > 0) {
            for (TimeTypeModel model : data) {
                TimeListBean bean = (TimeListBean) model.getData();
                // Matches by the post id passed separately, since the map's "id" holds the
                // activity_id for these likes.
                if (id.equals(bean.getId())) {
                    bean.setIs_likes((Integer) map.get("is_type"));
                    if((Integer) map.get("is_type") == 1){
                        bean.setLikes_count(bean.getLikes_count()  + 1);
                    }else {
                        bean.setLikes_count( bean.getLikes_count() > 0 ? bean.getLikes_count() - 1 : 0);
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShareCounted(Map<String,Object> map,Long id) {
        if (data != null && data.size() > 0) {
            for (TimeTypeModel model : data) {
                TimeListBean bean = (TimeListBean) model.getData();
                // reportShare always passes the post id here, so the rows are found by post id for
                // every genre.
                if (id.equals(bean.getId())) {
                    bean.setShare_count(bean.getShare_count()  + 1);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMoreTimeList(PagerBean<TimeListBean> list) {

    }

    @Override
    public void showNewTimeList(PagerBean<TimeListBean> list) {

    }

    @Override
    public void showEmptyState() {
        // An empty state triggers a reload through the base class.
        reload();
    }

    /**
     * 分享图片
     */
    private void shareImages(ArrayList<String> imageUrls,Long id,Long activityId , int genre) {
        // Closed by hideLoading in the handler on either outcome.
        showLoading();
        BitmapSaveTask saveTask = new BitmapSaveTask(getActivity(), imageUrls, new ResultCallback() {
            @Override
            public void onSuccess(final ArrayList<String> imagePaths) {
                handler.sendEmptyMessage(SUCCESS);
                // The share is counted before the system share sheet opens with the saved image
                // paths and shareContent.
                reportShare(id,activityId,genre);
                ShareUtil.shareImagesWithText(getActivity(), shareContent, imagePaths);
            }

            @Override
            public void onFailed() {
                handler.sendEmptyMessage(FAILED);
            }
        }, false);
        // The save task runs on its own thread, off the UI thread, and its result comes back
        // through the callbacks above.
        new Thread(saveTask).start();
    }

    private void reportShare(Long id,Long activityId,int genre) {
        Map<String,Object> map = new HashMap<>();
        // Genre 1 counts the share against the post id and other genres against activity_id;
        // "type" is the genre. The post id goes along separately so showShareCounted can find the
        // row.
        if (genre == 1){
            map.put("id",id);
            map.put("type",genre);
        }else {
            map.put("id",activityId);
            map.put("type",genre);
        }
        ((UgcPresenter) presenter).incrementShare(map,id);
    }

    /**
     * Delivered on the main thread; only the type-1 feed reloads after a new post is published.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(PublishTimeSuccessEvent event) {
        if (contentType == 1) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view, matching the registration in loadData.
        EventBusUtil.unregister(this);
    }
}
