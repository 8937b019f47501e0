/*
 * Submits feedback text with optional images. Images are uploaded one at a time to Qiniu storage
 * with a token fetched from the server, and the resulting keys are sent with the text to the
 * feedback endpoint. submitFeedback resets the shared fields and picks a path. uploadImages
 * fetches the token and compresses images, uploadNextImage chains itself through Qiniu completion
 * callbacks, and after the last file it calls sendFeedback. These fields are read and written
 * across callbacks. submitFeedback clears them, so it should not be called again while an earlier
 * submission is still uploading.
 */
package com.renvarex.mizi.ui.setting.presenter;

import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.UploadMediaBean;
import com.renvarex.mizi.model.bean.UploadTokenBean;
import com.renvarex.mizi.ui.setting.contract.FeedbackContract;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.JsonUtil;
import com.renvarex.mizi.util.QiniuUploadUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenterBase {

    /**
     * Kept so that sendFeedback, which runs only after all uploads finish, can still read the
     * text.
     */
    private String content;
    private List<String> imagePaths;

    /**
     * Filled by the Rx subscriber in imagePaths order. uploadNextImage reads it by
     * currentImageIndex.
     */
    private List<File> compressedFiles = new ArrayList<>();
    /**
     * Holds the storage key of each successful upload, in upload order. sendFeedback serialises it
     * into the "path" field.
     */
    private List<UploadMediaBean> uploadedMedia = new ArrayList<>();
    private int currentImageIndex;
    /**
     * Progress percentage already earned by the images that finished uploading. With 4 files and 2
     * done it is (1/4)*2*90 = 45.
     */
    private int uploadProgress;
    /**
     * Set in the flatMap before any path is emitted. It supplies the root path and token for every
     * Qiniu put.
     */
    private UploadTokenBean uploadToken;

    public void submitFeedback(String content, List<String> imagePaths) {
        this.content = content;
        this.imagePaths = imagePaths;
        compressedFiles.clear();
        uploadedMedia.clear();
        currentImageIndex = uploadProgress = 0;
        // A null or empty list skips uploading. uploadedMedia was just cleared, so the request
        // carries no "path".
        if (imagePaths != null && imagePaths.size() > 0) {
            uploadImages();
        } else {
            sendFeedback();
        }
    }

    private void uploadImages() {
        mView.showUploadProgress();
        Map<String, Object> map = new ArrayMap<>();
        map.put("filename", "image");
        addDisposable(apiStores.getUploadInfo(map)
                .flatMap(new Function<CommonResponse<UploadTokenBean>, Flowable<String>>() {
                    @Override
                    public Flowable<String> apply(CommonResponse<UploadTokenBean> response) throws Exception {
                        uploadToken = response.getData();
                        // The token is stored before the paths are emitted, so it is set by the
                        // time uploadNextImage runs in doOnComplete.
                        return Flowable.fromIterable(imagePaths);
                    }
                })
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        return compressImage(s);
                    }

                    // images larger than 2000px on either side are compressed first
                    public File compressImage(String path) throws Exception {
                        // Each file is decoded twice, once per dimension. A 3000x1500 image has
                        // width over 2000, so Luban compresses it and the first result is used. A
                        // 1800x1800 image keeps its original file. If decodeFile cannot decode the
                        // path it returns null, and the resulting exception reaches the error
                        // consumer.
                        return BitmapFactory.decodeFile(path).getWidth() > 2000 || BitmapFactory.decodeFile(path).getHeight() > 2000 ?
                                top.zibin.luban.Luban.with(MiziApplication.getContext())
                                        .load(path)
                                        .get()
                                        .get(0)
                                : new File(path);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // No observeOn sits between this step and the subscriber, so each file has
                        // already been added to compressedFiles when this runs. The first upload
                        // therefore sees the full list.
                        uploadNextImage();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        addFile(file);
                    }

                    public void addFile(File file) throws Exception {
                        compressedFiles.add(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The token request or an image failed: nothing is uploaded, so loading
                        // ends with the upload failure (both safe off the main thread).
                        mView.hideUploadProgress();
                        mView.showToast(MiziApplication.getContext().getString(R.string.upload_failed));
                    }
                }));
    }

    /**
     * 上传图片
     */
    private void uploadNextImage() {
        // Uploads the file at currentImageIndex under the key rootPath + "/matter/pic/" + a
        // generated order number + ".jpg". A new key is generated for each image.
        QiniuUploadUtils.getUploadManager().put(compressedFiles.get(currentImageIndex),
                uploadToken.getRootPath() + "/matter/pic/" + CommonUtils.generateOrderNo() + ".jpg",
                uploadToken.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                        if (respInfo.isOK()) {
                            UploadMediaBean uploadedMediaBean = new UploadMediaBean();
                            uploadedMediaBean.setPath(key);
                            uploadedMedia.add(uploadedMediaBean);
                            // With 3 files, finishing index 0 moves to index 1 with progress
                            // (1/3)*1*90 = 30. Finishing index 1 gives 60. Finishing index 2 is
                            // the last, so loading is hidden and the feedback is sent.
                            if (currentImageIndex < compressedFiles.size() - 1) {
                                currentImageIndex++;
                                uploadProgress = (int) (((double) 1 / compressedFiles.size()) * currentImageIndex * 90);
                                uploadNextImage();
                            } else {
                                mView.hideUploadProgress();
                                sendFeedback();
                            }
                        } else {
                            // A failed put ends the chain. The remaining images are not uploaded
                            // and sendFeedback is not called.
                            mView.showPublishFailed();
                        }
                    }
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // Shown value is the base plus this image's share, 80*percent/n.
                                // With 3 files and the second image half done, it is 30 +
                                // (int)(80*0.5/3) = 43. Each image can add at most 80/n while the
                                // base steps by 90/n, so the bar jumps slightly at each image
                                // boundary.
                                mView.updateProgress(uploadProgress +
                                        (int) (80 * percent * ((double) 1 / compressedFiles.size())));
                            }
                        }, null));
    }

    /**
     * 提交反馈
     */
    private void sendFeedback() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("content", content);
        // "path" is added only when at least one image was uploaded.
        if (uploadedMedia != null && uploadedMedia.size() > 0) {
            map.put("path", JsonUtil.toJson(uploadedMedia));
        }
        addDisposable(apiStores.userFeedBack(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse o) {
                        handleResponse(o);
                    }

                    public void handleResponse(CommonResponse response) {
                        super.onNext(response);
                        if (response.getCode() == 1) {
                            mView.onPublishSuccess();
                        } else {
                            // A non-1 code goes to this subscriber's own onError as an
                            // ApiException carrying the server message and code.
                            // CommonSubscriber's error handling then reports it, and
                            // onPublishSuccess is not called.
                            onError(new ApiException(response.getMsg(), response.getCode()));
                        }
                    }
                }));
    }
}
