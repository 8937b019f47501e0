/*
 * Collects feedback text and the picked pictures and hands both to FeedbackPresenter on submit.
 * The screen itself only refuses empty text; the upload's progress and outcome come back through
 * the FeedbackView methods at the end. picturePaths is the shared state: onActivityResult replaces
 * it and submitFeedback passes it on, as an empty list if nothing was picked.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.ui.setting.contract.FeedbackContract;
import com.renvarex.mizi.ui.setting.presenter.FeedbackPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.ImagePickUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.dialog.CommonDialog;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈: text with up to MAX_PICTURES pictures. The pictures are uploaded first, with a progress
 * dialog, then everything is sent.
 */
public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackContract.FeedbackView {
    /**
     * Passed to the picker as its limit; onActivityResult does not count the returned paths again.
     */
    private static final int MAX_PICTURES = 3;
    /**
     * The request code ImagePickUtil starts the gallery with.
     */
    private static final int REQUEST_PICK_IMAGE = 24;

    private EditText etContent;
    private LinearLayout llPictures;
    /**
     * Starts empty, not null, and each pick replaces the whole list rather than adding to it.
     */
    private List<String> picturePaths = new ArrayList<>();
    private CommonDialog progressDialog;
    /**
     * Null until the first showUploadProgress, which is why updateProgress checks it before use.
     */
    private ProgressBar progressBar;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        setupToolbar(findViewById(R.id.toolBar), "意见反馈", true);
        etContent = findViewById(R.id.et_content);
        llPictures = findViewById(R.id.ll_pictures);
        findViewById(R.id.tv_add_picture).setOnClickListener(v -> ImagePickUtil.pickImages(this, MAX_PICTURES));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submitFeedback());
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    private void submitFeedback() {
        // Trimmed before the check, so input of only spaces counts as empty and is refused.
        String content = etContent.getText().toString().trim();
        if (CommonUtils.isNull(content)) {
            ToastUtil.showShortToast("请输入您的意见或建议");
            return;
        }
        presenter.submitFeedback(content, picturePaths);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // A new pick replaces the earlier pictures.
            picturePaths = Matisse.obtainPathResult(data);
            // Keeps the first child and removes every one after it, that is, the previews of the
            // last pick; with a single child the count is 0 and nothing is removed.
            llPictures.removeViews(1, llPictures.getChildCount() - 1);
            // 72 dp in pixels for this screen's density; at a density of 2.0 each preview is 144
            // px square.
            int size = DensityUtil.dp2px(this, 72);
            for (String path : picturePaths) {
                ImageView ivPicture = new ImageView(this);
                ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                llPictures.addView(ivPicture, new LinearLayout.LayoutParams(size, size));
                ImageLoadUtil.load(this, new File(path), ivPicture);
            }
        }
    }

    @Override
    public void showUploadProgress() {
        // Builds a fresh non-cancelable dialog each call, so back cannot close it, and keeps it
        // and its bar in fields for hide and update.
        progressDialog = new CommonDialog(this, R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressBar = progressDialog.findViewById(R.id.pb_upload);
        progressDialog.show();
    }

    @Override
    public void hideUploadProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void showPublishFailed() {
        // Closes the dialog before the toast; the screen stays open with its text and pictures for
        // another submit.
        hideUploadProgress();
        ToastUtil.showShortToast(getString(R.string.upload_failed));
    }

    @Override
    public void onPublishSuccess() {
        ToastUtil.showShortToast("提交成功");
        finish();
    }
}
