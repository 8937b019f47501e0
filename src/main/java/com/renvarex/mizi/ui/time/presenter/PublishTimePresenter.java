/*
 * Publishes a time post of one of three kinds chosen by the bean's type: 0 sends the text straight
 * to publishTime, 1 uploads pictures first, and 2 uploads a video and then its cover. The upload
 * paths get a token from getUploadInfo and send files one at a time through the Qiniu upload
 * manager, with each completion callback starting the next step. The last step calls submitPublish
 * with the keys collected in uploadedPics and uploadedVideos. The fields hold the state of one
 * publish run and init clears them at the start of each upload path, so only one publish should
 * run at a time. Progress reported to the view rises to 90 during uploads.
 */
package com.renvarex.mizi.ui.time.presenter;

import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.PublishTimeBean;
import com.renvarex.mizi.model.bean.UploadMediaBean;
import com.renvarex.mizi.model.bean.UploadTokenBean;
import com.renvarex.mizi.ui.time.contract.TimeSettingContract;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.JsonUtil;
import com.renvarex.mizi.util.QiniuUploadUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 时光发布
 */

public class PublishTimePresenter extends BasePresenter<TimeSettingContract.TimeSettingView>
    implements TimeSettingContract.TimeSettingPresenter {

  /**
   * Progress already reached by finished uploads, 0 to 90; per-file progress callbacks add to it.
   */
  private int progress;
  /**
   * Files to upload, after any compression, in the order of the bean's path list.
   */
  private List<File> imageFiles;
  private UploadTokenBean uploadToken;
  private List<UploadMediaBean> uploadedPics;
  private List<UploadMediaBean> uploadedVideos;
  private PublishTimeBean publishBean;
  /**
   * Index into imageFiles of the picture being uploaded.
   */
  private int currentIndex;

  public PublishTimePresenter() {
    imageFiles = new ArrayList<>();
    uploadedPics = new ArrayList<>();
    uploadedVideos = new ArrayList<>();
  }

  /**
   * Clears the state of a previous run; not called for type 0, which uploads nothing.
   */
  private void init() {
    imageFiles.clear();
    uploadedPics.clear();
    uploadedVideos.clear();
    currentIndex = 0;
    progress = 0;
  }

  public void publish(PublishTimeBean bean) {
    publishBean = bean;
    // Any other type is ignored and the view is not told.
    if (publishBean.getType() == 0) {
      submitPublish(publishBean);
    } else if (publishBean.getType() == 1) {
      uploadPictures(publishBean);
    } else if (publishBean.getType() == 2) {
      uploadVideo(publishBean);
    }
  }

  private void submitPublish(PublishTimeBean timeBean) {
    // The upload paths pass true to showPublishing; this passes false, also when it ends an upload
    // run.
    mView.showPublishing(false);
    Map<String, Object> params = new ArrayMap<>();
    params.put("activity_id", timeBean.getActivityId());
    params.put("content", timeBean.getContent());
    params.put("type", timeBean.getType());
    params.put("position", timeBean.getPosition());
    if (timeBean.getType() == 1) {
      params.put("path", JsonUtil.toJson(uploadedPics));
    } else if (timeBean.getType() == 2) {
      // For a video post, path carries the uploaded cover key, the only entry uploadedPics gets in
      // that flow.
      params.put("path", JsonUtil.toJson(uploadedPics));
      params.put("video", JsonUtil.toJson(uploadedVideos));
    }
    addDisposable(apiStores.publishTime(params)
        .compose(RxUtil.rxSchedulerHelper())
        .subscribeWith(new CommonSubscriber(mView, false) {
          @Override public void onNext(Object o) {
            handleResponse((CommonResponse) o);
          }

          public void handleResponse(CommonResponse response) {
            super.onNext(response);
            // publishTime is not unwrapped by handleResult, so code 1 is checked here; any other
            // code tells the view and raises the server message through onError.
            if (response.getCode() == 1) {
              mView.showPublished();
            } else {
              mView.showPublishFailed(false);
              onError(new ApiException(response.getMsg(), response.getCode()));
            }
          }
        }));
  }

  /**
   * Gets the token, emits each picture path, compresses large pictures off the main thread and
   * collects the files; the serial upload starts only when this stream completes.
   */
  private void uploadPictures(PublishTimeBean timeBean) {
    mView.showPublishing(true);
    init();
    Map<String, Object> params = new ArrayMap<>();
    params.put("filename", "image");
    addDisposable(apiStores.getUploadInfo(params)
        .compose(RxUtil.<UploadTokenBean>handleResult())
        .flatMap(new Function<UploadTokenBean, Flowable<String>>() {
          @Override public Flowable<String> apply(UploadTokenBean bean)
              throws Exception {
            // Stored for uploadNextPicture, which runs later from doOnComplete.
            uploadToken = bean;
            return Flowable.fromIterable(timeBean.getPathList());
          }
        })
        .map(new Function<String, File>() {
          @Override public File apply(String path) throws Exception {
            // 宽高都不超过 2000 的图片直接上传，否则先压缩
            if (BitmapFactory.decodeFile(path).getWidth() <= 2000
                && BitmapFactory.decodeFile(path).getHeight() <= 2000) {
              return new File(path);
            }
            // Example: 3000 by 1500 is over 2000 wide, so it is compressed synchronously and the
            // first file Luban returns is uploaded instead.
            return top.zibin.luban.Luban.with(MiziApplication.getContext()).load(path)
                .get()
                .get(0);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(new Action() {
          @Override public void run() throws Exception {
            uploadNextPicture();
          }
        })
        .subscribeOn(Schedulers.io())
        .subscribeWith(new CommonSubscriber(mView, false) {
          @Override public void onNext(Object o) {
            addImageFile((File) o);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            // A failure in the token, decode or compression step ends the run here with false;
            // later upload failures pass true.
            mView.showPublishFailed(false);
          }

          public void addImageFile(File file) {
            imageFiles.add(file);
          }
        }));
  }

  /**
   * Only the first video path is used, and it is uploaded without compression.
   */
  private void uploadVideo(PublishTimeBean timeBean) {
    mView.showPublishing(true);
    init();
    Map<String, Object> params = new ArrayMap<>();
    params.put("filename", "video");
    addDisposable(apiStores.getUploadInfo(params)
        .compose(RxUtil.handleResult())
        .compose(RxUtil.rxSchedulerHelper())
        .subscribeWith(new CommonSubscriber(mView, false) {
          @Override public void onNext(Object o) {
            handleUploadToken((UploadTokenBean) o);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            mView.showPublishFailed(false);
          }

          public void handleUploadToken(UploadTokenBean bean) {
            super.onNext(bean);
            uploadToken = bean;
            // The key is the token's root path plus /matter/video/ and a fresh order number, so
            // each upload gets its own name.
            QiniuUploadUtils.getUploadManager().put(timeBean.getVideoList()
                .get(0), uploadToken.getRootPath()
                    + "/matter/video/"
                    + CommonUtils.generateOrderNo()
                    + ".mp4", uploadToken.getToken(), new UpCompletionHandler() {
              @Override
              public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                  UploadMediaBean uploadMedia = new UploadMediaBean();
                  uploadMedia.setPath(key);
                  uploadedVideos.add(uploadMedia);
                  // The cover is uploaded only after the video succeeds. A failure stops the chain
                  // and calls showPublishFailed(true).
                  uploadVideoCover(uploadToken);
                } else {
                  mView.showPublishFailed(true);
                }
              }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
              @Override public void progress(String key, double percent) {
                // The video takes 80% of the 90 progress units, so this reaches 72 at completion;
                // the cover adds the rest.
                progress = (int) (90 * percent * 0.8);
                mView.showUploadProgress(progress);
              }
            }, null));
          }
        }));
  }

  /**
   * Uploads the cover file that FileUtil derives from the video, then publishes once its key is
   * stored.
   */
  private void uploadVideoCover(UploadTokenBean bean) {
    String coverPath = FileUtil.getFilePath(FileUtil.getFile(publishBean.getVideoList()
        .get(0)));
    QiniuUploadUtils.getUploadManager().put(new File(coverPath), bean.getRootPath()
            + "/matter/pic/"
            + CommonUtils.generateOrderNo()
            + ".jpg", bean.getToken(), new UpCompletionHandler() {
      @Override public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
          UploadMediaBean uploadMedia = new UploadMediaBean();
          uploadMedia.setPath(key);
          uploadedPics.add(uploadMedia);
          submitPublish(publishBean);
        } else {
          mView.showPublishFailed(true);
        }
      }
    }, new UploadOptions(null, null, false, new UpProgressHandler() {
      @Override public void progress(String key, double percent) {
        // Adds up to 18 on top of the 72 left by the video, ending at 90.
        int totalProgress = (int) (90 * percent * 0.2) + progress;
        mView.showUploadProgress(totalProgress);
      }
    }, null));
  }

  /**
   * Uploads imageFiles[currentIndex] and, on success, calls itself again from the completion
   * callback, so pictures go up strictly one after another and publishing runs once, after the
   * last one.
   */
  private void uploadNextPicture() {
    QiniuUploadUtils.getUploadManager().put(imageFiles.get(currentIndex), uploadToken.getRootPath()
            + "/matter/pic/"
            + CommonUtils.generateOrderNo()
            + ".jpg", uploadToken.getToken(), new UpCompletionHandler() {
      @Override public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
          // 封装上传图片信息
          UploadMediaBean uploadMedia = new UploadMediaBean();
          uploadMedia.setPath(key);
          uploadedPics.add(uploadMedia);
          // 判断是否上传最后一张图片
          if (currentIndex < imageFiles.size() - 1) {
            currentIndex++;
            // 实时更新进度条显示
            progress = (int) ((1 / (double) imageFiles.size()) * currentIndex * 90);
            uploadNextPicture();
          } else {
            // 最后一张图片上传完毕，调用发布时光接口
            submitPublish(publishBean);
          }
        } else {
          // 图片上传失败
          mView.showPublishFailed(true);
        }
      }
    }, new UploadOptions(null, null, false, new UpProgressHandler() {
      @Override public void progress(String key, double percent) {
        int outProgress = progress;
        // Each picture adds up to 80/n while it uploads; with 3 pictures, the second one shows 30
        // plus up to 26.
        int innerProgress = (int) (80 * percent * (1 / (double) imageFiles.size()));
        int totalProgress = outProgress + innerProgress;
        mView.showUploadProgress(totalProgress);
      }
    }, null));
  }
}
