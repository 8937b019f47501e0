/*
 * Compares a server-supplied VersionBean with the installed version code and, if it is newer,
 * takes the user through the update. The path is start → isNewVersion → handleCheckResult →
 * showNewVersionDialog → startUpdateWithNetworkCheck (with a mobile-data confirmation) →
 * downloadApk. downloadApk runs saveResponseToFile inside a Flowable scheduled by
 * RxUtil.rxSchedulerHelper, and each chunk posts a progress Message to handler, which calls
 * updateProgress. On success installApk launches the package installer. Dialogs and progress views
 * are fields shared across these steps. Type 2 marks a forced update: declining exits the app, and
 * the progress dialog cannot be hidden.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.widget.dialog.CommonDialog;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检测版本更新
 */

public class UpdateManager {

    private CommonDialog newVersionDialog;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView hideButton;
    private CommonDialog progressDialog;
    private VersionBean mVersionBean;
    private Context mContext;
    /**
     * Defaults to true only without a builder. Builder.showProgress defaults to false, so with a
     * builder progress stays hidden unless setShowProgress(true) is called.
     */
    private boolean showProgressDialog = true;
    private String saveDir = StoragePaths.downloadDir;
    private String fileName = "mizi.apk";
    private UpdateListener listener = null;

    /**
     * A builder carrying a version bean is needed before start(), because isNewVersion and the
     * dialogs dereference mVersionBean.
     */
    public UpdateManager(Context context, Builder builder) {
        mContext = context;
        if (builder != null) {
            mVersionBean = builder.versionBean;
            // Builder has no setters for fileName and saveDir, so its defaults are always copied.
            fileName = builder.fileName;
            saveDir = builder.saveDir;
            showProgressDialog = builder.showProgress;
            listener = builder.listener;
        }
    }

    /**
     * Collects the constructor's settings. Unset fields keep the defaults declared here.
     */
    public static class Builder {
        VersionBean versionBean;
        boolean showProgress = false;
        private String saveDir = StoragePaths.downloadDir;
        private String fileName = "mizi.apk";
        private UpdateListener listener = null;

        public Builder setVersionBean(VersionBean versionBean) {
            this.versionBean = versionBean;
            return this;
        }

        public Builder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public void start() {
        boolean hasNewVersion = isNewVersion(mVersionBean);
        handleCheckResult(hasNewVersion);
    }

    /**
     * Only integer version codes are compared, and an equal code is not new. Example: server 12
     * against local 11 gives true.
     */
    public static boolean isNewVersion(VersionBean version) {
        int localVersion = AppVersionUtil.getVersionCode();
        return version.getVersion_code() > localVersion;
    }

    private void handleCheckResult(boolean hasNewVersion) {
        if (hasNewVersion) {
            showNewVersionDialog();
        } else {
            // The listener is told only about the already-latest case; nothing reports a found
            // update.
            if (listener != null) {
                listener.onAlreadyLatest();
            }
            LogUtil.e("已经是最新版本啦!");
        }
    }

    private void showNewVersionDialog() {
        newVersionDialog = new CommonDialog(mContext, R.layout.dialog_new_version);
        // Not cancelable, so the user must press one of the two buttons.
        newVersionDialog.setCancelable(false);
        newVersionDialog.setClickListenerById(R.id.tv_no_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newVersionDialog != null) newVersionDialog.dismiss();
                // type 为 2 时点击退出则关闭应用
                if (2 == mVersionBean.getType()) {
                    MiziApplication.getInstance().exitApp();
                }
            }
        });
        newVersionDialog.setClickListenerById(R.id.tv_update_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newVersionDialog != null) newVersionDialog.dismiss();
                startUpdateWithNetworkCheck();
            }
        });
        // For a forced update the decline button is relabelled with the out_app string, matching
        // its exit behaviour.
        if (2 == mVersionBean.getType()) {
            newVersionDialog.setTextById(R.id.tv_no_update, mContext.getString(R.string.out_app));
        }
        TextView tvUpdateContent = (TextView) newVersionDialog.getView(R.id.tv_update_content);
        // Lets a long update log scroll inside its TextView.
        tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        newVersionDialog.setTextById(R.id.tv_update_content, CommonUtils.nullToEmpty(mVersionBean.getUpdate_log()));
        newVersionDialog.setTextById(R.id.tv_new_version, String.format(mContext.getString(R.string
                .new_version), CommonUtils.nullToEmpty(mVersionBean.getVer_code())));
        newVersionDialog.show();
    }

    private void startUpdateWithNetworkCheck() {
        // With no connection only a toast is shown, and the new-version dialog has already been
        // dismissed. On mobile data, "暂不" re-shows the new-version dialog so the user can choose
        // again.
        if (NetworkUtil.isNetworkConnected()) {
            if (!NetworkUtil.isWifi()) {
                SweetAlertHelper.createSweetAlert(mContext,
                        SweetAlertDialog.WARNING_TYPE,
                        "暂不", "继续下载", "当前使用的是移动网络,确定要继续下载吗?")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlert) {
                                sweetAlert.dismiss();
                                downloadApk();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlert) {
                                sweetAlert.dismiss();
                                newVersionDialog.show();
                            }
                        }).show();
            } else {
                downloadApk();
            }
        } else {
            ToastUtil.showLongToast(mContext.getString(R.string.common_no_net));
        }
    }

    private void downloadApk() {
        try {
            // Emits exactly one file through onNext or one error. It never calls onComplete, so
            // the empty onComplete is not relied on.
            Flowable.fromPublisher(new Publisher<File>() {
                @Override
                public void subscribe(Subscriber<? super File> emitter) {
                    String url = mVersionBean.getPackage_url();
                    File resultFile = null;
                    try {
                        URL appUrl = new URL(url);
                        HttpURLConnection urlConnection = (HttpURLConnection) appUrl.openConnection();
                        // Asking for identity encoding keeps the response uncompressed, so the
                        // content length matches the bytes actually read for progress.
                        urlConnection.setRequestProperty("Accept-Encoding", "identity");
                        // Only the connect timeout is set (25 s); reads have no timeout here.
                        urlConnection.setConnectTimeout(25 * 1000);
                        urlConnection.connect();
                        resultFile = saveResponseToFile(urlConnection);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A null file means either the connection threw or saveResponseToFile failed;
                    // both surface as this one message, toasted in onError.
                    if (resultFile == null) {
                        emitter.onError(new Exception("下载文件出错,请稍后重试!"));
                    } else {
                        emitter.onNext(resultFile);
                    }
                }
            })
                    .compose(RxUtil.<File>rxSchedulerHelper())
                    .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<File>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            // onStart runs at subscription, before any download work, so the
                            // progress views exist before the first progress message.
                            if (showProgressDialog) {
                                showDownloadProgress();
                            }
                        }

                        @Override
                        public void onNext(File file) {
                            onDownloadFinished(file);
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (showProgressDialog)
                                if (progressDialog != null) progressDialog.dismiss();
                            ToastUtil.showLongToast(t.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void onDownloadFinished(File file) {
                            if (showProgressDialog)
                                if (progressDialog != null) progressDialog.dismiss();
                            installApk(file.getAbsolutePath());
                        }
                    });
        } catch (Exception e) {
            // This catch only sees exceptions thrown while building or subscribing the chain;
            // download failures go to onError instead.
            LogUtil.logException(getClass(), e);
            if (showProgressDialog)
                if (progressDialog != null) progressDialog.dismiss();
        }
    }

    private void showDownloadProgress() {
        // The views are stored in fields so that updateProgress can reach them. They stay null
        // when no progress dialog is shown, which updateProgress checks.
        progressDialog = new CommonDialog(mContext, R.layout.dialog_update_progress);
        progressText = (TextView) progressDialog.getView(R.id.tv_progress);
        progressBar = (ProgressBar) progressDialog.getView(R.id.pb_progress);
        hideButton = (TextView) progressDialog.getView(R.id.tv_hide);
        progressDialog.setClickListenerById(R.id.tv_hide, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        // For a forced update the hide button is removed, so the download cannot be sent to the
        // background.
        if (2 == mVersionBean.getType()) {
            hideButton.setVisibility(View.GONE);
        } else {
            progressDialog.setClickListenerById(R.id.tv_hide, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        // Not cancelable, so Back does not close it; only the hide button can.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void installApk(String path) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK allows starting the installer from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (AppVersionUtil.isNougatOrLater()) {
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.renvarex.mizi.fileprovider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        } else {
            ToastUtil.showLongToast("安装文件不存在!");
        }
    }

    private File saveResponseToFile(HttpURLConnection urlConnection) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File file = new File(saveDir, fileName);
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A leftover file is deleted so that each download starts empty.
            if (file.exists()) {
                file.delete();
            }
            inputStream = urlConnection.getInputStream();
            outputStream = new FileOutputStream(file);
            int readBytes;
            int totalBytes = 0;
            // Returns -1 when the server sends no length; updateProgress then skips drawing.
            int totalSize = urlConnection.getContentLength();
            byte[] buffer = new byte[1024 * 4];
            while ((readBytes = inputStream.read(buffer)) != -1) {
                totalBytes += readBytes;
                outputStream.write(buffer, 0, readBytes);
                outputStream.flush();
                // After each chunk of up to 4 KB, a message with what 100 is posted, carrying the
                // bytes so far in arg1 and the total in arg2.
                Message msg = handler.obtainMessage();
                msg.what = 100;
                msg.arg1 = totalBytes;
                msg.arg2 = totalSize;
                handler.sendMessage(msg);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The streams are closed on both success and failure; a close error is only
                // printed and does not change the returned file.
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * constructed this UpdateManager. Only what 100 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    updateProgress(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void updateProgress(Message msg) {
        // 未显示进度框时没有可更新的控件; an unknown size (-1) gives no progress to show
        if (progressBar == null || progressText == null || msg.arg2 <= 0) {
            return;
        }
        int progress = msg.arg1;
        int fileSize = msg.arg2;
        // The max is reset to the total on every message. Example: arg1 512000 of arg2 1024000
        // gives 0.5 × 100 = 50, formatted into setting_progress.
        progressBar.setMax(msg.arg2);
        progressBar.setProgress(msg.arg1);
        String strProgress = String.format(mContext.getString(R.string.setting_progress),
                (int) (((double) progress / fileSize) * 100 * 1.0));
        progressText.setText(strProgress);
    }

    /**
     * Implemented by callers that need to react when no newer version exists.
     */
    public interface UpdateListener {
        void onAlreadyLatest();
    }
}
