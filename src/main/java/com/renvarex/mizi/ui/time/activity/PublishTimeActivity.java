/*
 * Screen for writing a post with text and either pictures or one video, optionally under a topic.
 * addMedia opens Matisse for pictures or the system content picker for a video, and
 * onActivityResult hands the chosen paths to PublishMediaAdapter. publish packs the text, type,
 * topic id and both media lists into a PublishTimeBean for PublishTimePresenter. The presenter
 * answers through the TimeSettingView callbacks: showPublishing(true) opens an upload dialog that
 * showUploadProgress fills, showPublishing(false) swaps it for the loading indicator, and
 * showPublished or showPublishFailed ends the run. The add-media button hides once a video is
 * added and returns when the adapter reports it is empty.
 */
package com.renvarex.mizi.ui.time.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.event.PublishTimeSuccessEvent;
import com.renvarex.mizi.event.PublishVideoReleaseEvent;
import com.renvarex.mizi.model.bean.BottomChoiceDialogBean;
import com.renvarex.mizi.model.bean.PublishTimeBean;
import com.renvarex.mizi.ui.time.adapter.PublishMediaAdapter;
import com.renvarex.mizi.ui.time.contract.TimeSettingContract;
import com.renvarex.mizi.ui.time.presenter.PublishTimePresenter;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ImagePickUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.dialog.BottomChoiceDialog;
import com.renvarex.mizi.widget.dialog.CommonDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布时光: text, up to nine pictures or one video, optionally under a topic.
 */
public class PublishTimeActivity extends BaseMvpActivity<PublishTimePresenter> implements TimeSettingContract.TimeSettingView {
    /**
     * Caps both the adapter and the picker; addMedia asks Matisse only for the places still free.
     */
    private static final int MAX_PICTURES = 9;
    /**
     * Must equal ImagePickUtil's request code, which is also 24, because Matisse reports back
     * under that code and not one passed from here.
     */
    private static final int REQUEST_PICK_PICTURES = 24;
    /**
     * Used only for the system video picker started in addMedia.
     */
    private static final int REQUEST_PICK_VIDEO = 25;

    private EditText etContent;
    private View ivAddMedia;
    private PublishMediaAdapter mediaAdapter;

    /**
     * Built on the first showPublishing(true) and reused afterwards; until then it and both of its
     * views are null.
     */
    private CommonDialog uploadDialog;
    private TextView progressText;
    private ProgressBar progressBar;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PublishTimeActivity.class));
    }

    /**
     * topicType is the topic's own type; posting under a topic needs only its id.
     */
    public static void launchWithTopic(Activity activity, String topicId, String topicTitle, int topicType) {
        Intent intent = new Intent(activity, PublishTimeActivity.class);
        // initViews reads the title back for the topic label, and publish reads the id back as the
        // activity id.
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_title", topicTitle);
        activity.startActivity(intent);
    }

    @Override
    protected PublishTimePresenter createPresenter() {
        return new PublishTimePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_time;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolBar), "发布时光", true);
        etContent = findViewById(R.id.et_content);
        String topicTitle = getIntent().getStringExtra("topic_title");
        TextView tvTopic = findViewById(R.id.tv_topic);
        // With no title extra, for example after launch(), the label stays hidden.
        if (TextUtils.isEmpty(topicTitle)) {
            tvTopic.setVisibility(View.GONE);
        } else {
            // A title of "Travel" is shown as "#Travel#".
            tvTopic.setText(String.format("#%1$s#", topicTitle));
        }

        ivAddMedia = findViewById(R.id.iv_add_media);
        ivAddMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMedia();
            }
        });
        RecyclerView rvMedia = findViewById(R.id.rv_media);
        // Three columns, so nine pictures fill three rows.
        rvMedia.setLayoutManager(new GridLayoutManager(this, 3));
        mediaAdapter = new PublishMediaAdapter(MAX_PICTURES);
        // Tapping a picture or the video shows or hides the delete buttons.
        mediaAdapter.setOnItemClickListener(new PublishMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mediaAdapter.toggleEditMode();
            }
        });
        // Shows the add button again after the last item is removed, which lets a deleted video be
        // replaced.
        mediaAdapter.setOnEmptyListener(new PublishMediaAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                ivAddMedia.setVisibility(View.VISIBLE);
            }
        });
        rvMedia.setAdapter(mediaAdapter);
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * Pictures and a video do not mix: with pictures shown only more pictures can be added.
     */
    @SuppressWarnings("unchecked")
    private void addMedia() {
        // With pictures present only more pictures can be added: with 7 pictures left is 2, and
        // with 9 nothing opens.
        if (!mediaAdapter.getPicList().isEmpty()) {
            int left = MAX_PICTURES - mediaAdapter.getPicList().size();
            if (left > 0) {
                ImagePickUtil.pickImages(this, left);
            }
            return;
        }
        List<BottomChoiceDialogBean> items = new ArrayList<>();
        items.add(new BottomChoiceDialogBean(getString(R.string.common_choose_pic)));
        items.add(new BottomChoiceDialogBean("选择视频"));
        BottomChoiceDialog dialog = new BottomChoiceDialog(this, items) {
            @Override
            public void onItemClick(int position, View v) {
                dismiss();
                // Position 0 is the picture row and any other position the video row, following
                // the order the items were added.
                if (position == 0) {
                    ImagePickUtil.pickImages(PublishTimeActivity.this, MAX_PICTURES);
                } else {
                    // The chosen video comes back in onActivityResult under REQUEST_PICK_VIDEO.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    startActivityForResult(intent, REQUEST_PICK_VIDEO);
                }
            }
        }.setItemTextColor(getResources().getColor(R.color.white))
                .setItemGravity(Gravity.BOTTOM)
                .setShowImage(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PICTURES) {
            mediaAdapter.addPictures(Matisse.obtainPathResult(data));
        } else if (requestCode == REQUEST_PICK_VIDEO && data.getData() != null) {
            String videoPath = getVideoPath(data.getData());
            // An unresolved path adds nothing, and the add button stays visible.
            if (videoPath != null) {
                mediaAdapter.addVideos(Collections.singletonList(videoPath));
                // Hiding the button keeps the post at a single video.
                ivAddMedia.setVisibility(View.GONE);
            }
        }
    }

    private String getVideoPath(Uri uri) {
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Otherwise the DATA column of the first matching row is read; a null cursor or an empty
        // result leaves the path null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    private void publish() {
        // Surrounding whitespace is trimmed, so text made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        // This list is used here only to test whether any media is attached.
        List<String> media = mediaAdapter.getCurrentList();
        if (TextUtils.isEmpty(content) && media.isEmpty()) {
            ToastUtil.showShortToast("请输入内容或添加图片/视频");
            return;
        }
        PublishTimeBean bean = new PublishTimeBean();
        // type 0 text, 1 pictures, 2 video
        int type = media.isEmpty() ? 0 : (mediaAdapter.isShowingPictures() ? 1 : 2);
        // With two pictures the type is 1; with no media the type is 0 whatever the text.
        bean.setType(type);
        String topicId = getIntent().getStringExtra("topic_id");
        // Without a topic the activity id is sent as an empty string, not null.
        bean.setActivityId(topicId == null ? "" : topicId);
        bean.setContent(content);
        bean.setPosition("");
        // Both lists are passed exactly as the adapter holds them.
        bean.setPathList(mediaAdapter.getPicList());
        bean.setVideoList(mediaAdapter.getVideoList());
        presenter.publish(bean);
    }

    /**
     * true: the media upload starts; false: the post itself is sent.
     */
    @Override
    public void showPublishing(boolean isUploading) {
        if (isUploading) {
            if (uploadDialog == null) {
                uploadDialog = new CommonDialog(this, R.layout.dialog_progress);
                // Not cancelable, so back does not close it during the upload.
                uploadDialog.setCancelable(false);
                progressText = uploadDialog.findViewById(R.id.tv_plan);
                progressBar = uploadDialog.findViewById(R.id.pb_upload);
            }
            // Starts again from 0 because the dialog and its bar are reused between attempts.
            showUploadProgress(0);
            uploadDialog.show();
        } else {
            dismissUploadDialog();
            // The loading indicator shown here is hidden again by showPublished or
            // showPublishFailed.
            showLoading();
        }
    }

    /**
     * Upload progress, 0 to 90.
     */
    @Override
    public void showUploadProgress(int progress) {
        // The check protects calls made before the dialog exists; the text view is set together
        // with the bar, so one check covers both.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // A progress of 45 shows as "45%".
            progressText.setText(progress + "%");
        }
    }

    /**
     * The post was published.
     */
    @Override
    public void showPublished() {
        hideLoading();
        ToastUtil.showShortToast("发布成功");
        // Lets other screens react to the new post before this one closes.
        EventBusUtil.post(new PublishTimeSuccessEvent());
        finish();
    }

    /**
     * true: a Qiniu upload failed; false: the token, compression or the post failed, which the
     * error handling reports.
     */
    @Override
    public void showPublishFailed(boolean isUploadFailed) {
        // Closes whichever indicator is still up, so the user can edit and publish again.
        dismissUploadDialog();
        hideLoading();
        if (isUploadFailed) {
            showToast(getString(R.string.publish_failed));
        }
    }

    private void dismissUploadDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, whether or not anything was published.
        EventBusUtil.post(new PublishVideoReleaseEvent());
        super.onDestroy();
    }
}
