/*
 * Collects the front and back images of an identity card or passport, uploads both to Qiniu
 * storage, and submits their keys with the name and number from the launching intent. A tap on
 * either frame records the active side and offers the gallery or the camera; onActivityResult then
 * stores the chosen path for that side. Submit checks both paths, asks for confirmation, shows a
 * progress dialog and requests an upload token from the presenter. onUploadToken resets the upload
 * state and starts uploadImages, which uploads one file per pass and calls submitVerification
 * after the last one. onLogin shows the outcome dialog, and the activity stays registered in
 * ActivityStack from onCreate until onDestroy.
 */
package com.renvarex.mizi.ui.authority.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.ActivityStack;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.BottomChoiceDialogBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.UploadMediaBean;
import com.renvarex.mizi.model.bean.UploadTokenBean;
import com.renvarex.mizi.ui.authority.contract.ApproveDataContract;
import com.renvarex.mizi.ui.authority.presenter.ApproveDataPresenter;
import com.renvarex.mizi.ui.deposit.activity.DepositActivity;
import com.renvarex.mizi.util.CameraUtil;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.ImagePickUtil;
import com.renvarex.mizi.util.QiniuUploadUtils;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.dialog.BottomChoiceDialog;
import com.renvarex.mizi.widget.dialog.CommonDialog;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 认证资料页面
 */
public class ApproveDataActivity extends BaseMvpActivity implements ApproveDataContract.ApproveDataView {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.iv_identity_back)
    ImageView ivIdentityBack;
    /**
     * Progress dialog for the upload. showUploadProgress replaces it, and dismissProgress closes
     * it on failure, on any toast and when the final response arrives.
     */
    private CommonDialog progressDialog;
    /**
     * Shown once as a toast in initViews when it is not empty.
     */
    private String tips;
    private String from;
    @BindView(R.id.rl_identity)
    RelativeLayout rlIdentity;
    @BindView(R.id.rl_identity_back)
    RelativeLayout rlIdentityBack;
    private String trueName;
    private String identityNumber;//身份证号或护照号
    /**
     * 1 or 2 selects the identity-card artwork and labels, and 3 selects the passport ones. 0 or
     * less, which includes the intent default, gives a "data error" toast. It is also sent as
     * id_type.
     */
    private int certificateType;
    private CommonDialog confirmDialog;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.tv_certificate_back_type)
    TextView tvCertificateBackType;

    private final int noSide = 0;

    private int initialSide = 1;

    /**
     * Tells which frame the next picker or camera result fills. It is compared with frontSide (0)
     * and backSide (1), and its default of 0 routes results to the front.
     */
    private int currentSide = 0;
    private int frontSide = 0;
    private int backSide = 1;
    /**
     * Filled in onUploadToken with the front path first and then the back path. submitVerification
     * relies on this order by reading uploadedMedia at index 0 for the front and index 1 for the
     * back.
     */
    private ArrayList<String> localImagePaths = new ArrayList<>();
    /**
     * Upload keys stored in the order of upload; it is cleared at the start of each submit.
     */
    private ArrayList<UploadMediaBean> uploadedMedia = new ArrayList<>();
    /**
     * 身份证正面图片路径
     */
    private String identityPath;
    /**
     * 身份证反面图片路径
     */
    private String identityBackPath;
    // 身份证正面拍照后上传的图片文件名
    private String frontFileName = "identity.jpg";
    // 身份证反面拍照后上传的图片文件名
    private String backFileName = "identity_back.jpg";

    private CommonDialog resultDialog;

    /**
     * Upload keys are built as rootPath + "/matter/pic/" + a generated order number + ".jpg".
     */
    private final String picDirectory = "/matter/pic/";
    private final String jpgExtension = ".jpg";
    /**
     * uploadIndex selects the compressed file for the current pass. uploadProgress is the
     * progress-bar percentage already earned by finished files.
     */
    private int uploadIndex = 0;
    private int uploadProgress;
    private ProgressBar progressBar;

    @Override
    protected MvpPresenter createPresenter() {
        // The presenter comes from newPresenter, so a subclass can replace it by overriding that
        // method. The code elsewhere casts presenter to ApproveDataPresenter.
        return newPresenter();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // Any toast routed through the view also closes the progress dialog, so a message ends the
        // visible upload wait.
        dismissProgress();
    }

    @Override
    public void onUploadToken(UploadTokenBean response) {
        // Resetting here makes a repeated submit start from the first image instead of adding to
        // the keys of an earlier attempt.
        uploadIndex = 0;
        uploadProgress = 0;
        uploadedMedia.clear();
        localImagePaths.clear();
        // The front must come before the back, because submitVerification reads the uploaded keys
        // by position.
        localImagePaths.add(identityPath);
        localImagePaths.add(identityBackPath);
        uploadImages(response);
    }

    @Override
    public void onLogin(LoginBean response) {
        dismissProgress();
        // Both branches use dialog_next with cancel disabled, so the button is the only way out.
        // The approved branch only clears the activity stack; the pending branch first starts
        // DepositActivity with an empty argument and then clears the stack.
        if (response.getId_review() == 1) {
            // 你的认证已通过
            resultDialog = new CommonDialog(this, R.layout.dialog_next);
            resultDialog.setCancelable(false);
            resultDialog.setTextById(R.id.tv_dialog_describe, "您的实名认证已通过，无需重复提交，请点击进入下一步");
            resultDialog.setTextById(R.id.tv_now_auth, "下一步");
            resultDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                    }
                    ActivityStack.finishAll();
                }
            });
            resultDialog.show();
        } else {
            // 你的信息已提交，请耐心等待审核
            resultDialog = new CommonDialog(this, R.layout.dialog_next);
            resultDialog.setCancelable(false);
            resultDialog.setTextById(R.id.tv_dialog_describe, "您的实名认证信息已提交，请耐心等待审核");
            resultDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                    }
                    DepositActivity.start(ApproveDataActivity.this, "");
                    ActivityStack.finishAll();
                }
            });
            resultDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_data;
    }

    @Override
    protected void initViews() {
        // The extras must be read before updateCertificateViews, which depends on certificateType.
        readIntentExtras();
        if (!CommonUtils.isNull(tips)) {
            ToastUtil.showShortToast(tips);
        }
        setupToolbar(toolBar, getString(R.string.name_authentication), true);
        updateCertificateViews();
    }

    private void updateCertificateViews() {
        // Values above 3 match no branch and leave the layout's default artwork and labels
        // unchanged.
        if (certificateType <= 0) {
            ToastUtil.showShortToast("数据有误");
        } else if (certificateType == 1 || certificateType == 2) {
            rlIdentity.setBackground(getResources().getDrawable(R.drawable.icon_zhengjianzhengmian));
            rlIdentityBack.setBackground(getResources().getDrawable(R.drawable.icon_zhengjianfanmian));
            tvCertificateType.setText(getString(R.string.setting_upload_identity_pic));
            tvCertificateBackType.setText(getString(R.string.setting_upload_identity_back_pic));
        } else if (certificateType == 3) {
            rlIdentity.setBackground(getResources().getDrawable(R.drawable.icon_huzhaoshengmingye));
            rlIdentityBack.setBackground(getResources().getDrawable(R.drawable.icon_huzhaoxinxiye));
            tvCertificateType.setText(getString(R.string.setting_upload_passport_pic));
            tvCertificateBackType.setText(getString(R.string.setting_upload_passport_back_pic));
        }
    }

    private void readIntentExtras() {
        // These keys must match the ones written in start.
        tips = getIntent().getStringExtra("tips");
        from = getIntent().getStringExtra("from");
        trueName = getIntent().getStringExtra("truename");
        identityNumber = getIntent().getStringExtra("identity");
        certificateType = getIntent().getIntExtra("certificateType", 0);
    }


    /**
     * Option 0 opens the gallery picker limited to one image. Option 1 runs the camera with the
     * given file name. Both results come back through onActivityResult, which uses currentSide to
     * decide where each goes.
     */
    private void showPhotoChoiceDialog(String fileName) {
        List<BottomChoiceDialogBean> dialogBeans = new ArrayList<>();
        dialogBeans.add(new BottomChoiceDialogBean(getString(R.string.common_choose_pic)));
        dialogBeans.add(new BottomChoiceDialogBean(getString(R.string.common_take_pic)));
        new BottomChoiceDialog(this, dialogBeans) {
            @Override
            public void onItemClick(final int position, View view) {
                dismiss();
                switch (position) {
                    case 0:
                        ImagePickUtil.pickImages(ApproveDataActivity.this, 1);
                        break;
                    case 1:
                        takePhoto(fileName);
                        break;
                    default:
                        break;
                }
            }
        }.setItemTextColor(getResources().getColor(R.color.white)).setItemGravity(Gravity.BOTTOM).setShowImage(false).show();
    }

    private void takePhoto(String fileName) {
        // Each side has a fixed file name, so a retake overwrites the earlier photo.
        // onActivityResult rebuilds this same path instead of reading it from the result intent.
        CameraUtil.launchCamera(this, FileUtil.getFile(StoragePaths.takePicDir, fileName));
    }


    /**
     * This is the only place the extras are written; callers must pass certificateType 1, 2 or 3
     * to get artwork.
     */
    public static void start(Context context, String tips, String from, String trueName, String identity, int certificateType) {
        Intent intent = new Intent(context, ApproveDataActivity.class);
        intent.putExtra("tips", tips);
        intent.putExtra("from", from);
        intent.putExtra("truename", trueName);
        intent.putExtra("identity", identity);
        intent.putExtra("certificateType", certificateType);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_submit, R.id.rl_identity, R.id.rl_identity_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // 提交实名认证
                onSubmit();
                break;
            case R.id.rl_identity:
                // currentSide must be set before the dialog opens, because it decides which path
                // and ImageView receive the result.
                currentSide = frontSide;
                showPhotoChoiceDialog(frontFileName);
                break;
            case R.id.rl_identity_back:
                currentSide = backSide;
                showPhotoChoiceDialog(backFileName);
                break;
            default:
                break;
        }
    }


    private void showUploadProgress() {
        // Any earlier dialog is dismissed and dropped so only one is on screen. progressBar is
        // re-read from the new dialog because the upload progress callback writes to it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new CommonDialog(this, R.layout.dialog_progress);
        progressBar = (ProgressBar) progressDialog.findViewById(R.id.pb_upload);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void onSubmit() {
        // Both sides are required; a path that fails CommonUtils.isNull stops the submit with a
        // toast.
        if (CommonUtils.isNull(identityPath) || CommonUtils.isNull(identityBackPath)) {
            ToastUtil.showShortToast(getString(R.string.real_data_no_null));
            return;
        }
        getToken();
    }

    private void getToken() {
        // Cancel only closes the dialog. Confirm closes it, shows the progress dialog and requests
        // a token with filename "image"; the token arrives in onUploadToken, which continues the
        // flow.
        confirmDialog = new CommonDialog(activity, R.layout.dialog_bg_white);
        confirmDialog.setCancelable(false);
        confirmDialog.setTextById(R.id.tv_dialog_title, "温馨提示");
        confirmDialog.setTextById(R.id.tv_dialog_describe, getString(R.string.comfirm_upload_data));
        confirmDialog.setTextById(R.id.btn_dialog_confirm, "确认");
        confirmDialog.setClickListenerById(R.id.btn_dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                showUploadProgress();

                Map<String, Object> maps = new HashMap<>();
                maps.put("filename", "image");
                ((ApproveDataPresenter) presenter).requestUploadToken(maps);
            }
        });
        confirmDialog.show();
    }

    /**
     * 上传图片到七牛云
     */
    private void uploadImages(UploadTokenBean response) {
        // Luban compresses all paths on the io scheduler, and the result is handled on the main
        // thread. Each call uploads only files[uploadIndex]. On success it raises the index and
        // calls itself again, which compresses the list again and uploads the next file.
        Flowable.just(localImagePaths)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> strings) throws Exception {
                        return compress(strings);
                    }

                    List<File> compress(List<String> imgpaths) throws Exception {
                        return Luban.with(ApproveDataActivity.this).load(imgpaths).get();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.subscribers.DisposableSubscriber<List<File>>() {
                    @Override
                    public void onNext(List<File> files) {
                        // The upload runs under the token's key, and the completion handler
                        // receives the stored key that is saved for submission.
                        QiniuUploadUtils.getUploadManager().put(files.get(uploadIndex), response.getRootPath() + picDirectory + CommonUtils.generateOrderNo() + jpgExtension, response.getToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                                if (info.isOK()) {
                                    UploadMediaBean uploadMediaBean = new UploadMediaBean();
                                    uploadMediaBean.setPath(key);
                                    uploadedMedia.add(uploadMediaBean);

                                    // With two files, the first success sets uploadIndex to 1 and
                                    // uploadProgress to (int)(1.0/2*1*90) = 45. The second success
                                    // calls submitVerification.
                                    if (uploadIndex < files.size() - 1) {
                                        uploadIndex += 1;
                                        uploadProgress = (int) (1.0 / files.size() * uploadIndex * 90);
                                        uploadImages(response);
                                    } else {
                                        submitVerification();
                                    }
                                } else {
                                    dismissProgress();
                                    ToastUtil.showShortToast(getString(R.string.upload_failed));
                                }
                            }
                        }, new UploadOptions(null, null, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // Each file contributes up to 80/size percent on top of
                                // uploadProgress. Halfway through the second of two files this
                                // gives (int)(80*0.5*0.5) + 45 = 65.
                                progressBar.setProgress((int) (80 * percent * (1.0 / files.size())) + uploadProgress);
                            }
                        }, null));
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissProgress();
                        ToastUtil.showShortToast(getString(R.string.upload_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交实名认证
     */
    private void submitVerification() {
        // Reads positions 0 and 1, so it must run only after both uploads have succeeded; the
        // presenter sends the request.
        Map<String, Object> maps = new HashMap<>();
        maps.put("real_name", trueName);
        maps.put("number", identityNumber);
        maps.put("front_photo", uploadedMedia.get(0).getPath());
        maps.put("back_photo", uploadedMedia.get(1).getPath());
        maps.put("id_type", certificateType);
        ((ApproveDataPresenter) presenter).submitRealName(maps);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previously chosen path for that side is kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 相机
                case 257:
                    // The camera branch does not read data. It rebuilds the fixed file that
                    // takePhoto wrote and decodes the URI's encoded path back to a plain file
                    // path.
                    if (currentSide == frontSide) {
                        Uri uri = Uri.fromFile(FileUtil.getFile(StoragePaths.takePicDir, frontFileName));
                        identityPath = Uri.decode(uri.getEncodedPath());
                        ImageLoadUtil.load(activity, new File(identityPath), ivIdentity);
                    } else {
                        Uri uri = Uri.fromFile(FileUtil.getFile(StoragePaths.takePicDir, backFileName));
                        identityBackPath = Uri.decode(uri.getEncodedPath());
                        ImageLoadUtil.load(activity, new File(identityBackPath), ivIdentityBack);
                    }
                    break;
                // 从相册获取
                case 24: {
                    if (currentSide == frontSide) {
                        // Only the first path is used, because the picker was opened with a limit
                        // of one image.
                        List<String> pathList = Matisse.obtainPathResult(data);
                        identityPath = pathList.get(0);
                        ImageLoadUtil.load(activity, new File(identityPath), ivIdentity);
                    } else {
                        List<String> pathList = Matisse.obtainPathResult(data);
                        identityBackPath = pathList.get(0);
                        ImageLoadUtil.load(activity, new File(identityBackPath), ivIdentityBack);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ("from_my_author".equals(from)) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy limits the stack to activities that are still
        // alive.
        ActivityStack.addActivity(this);
    }

    protected ApproveDataPresenter newPresenter() {
        return new ApproveDataPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }
}
