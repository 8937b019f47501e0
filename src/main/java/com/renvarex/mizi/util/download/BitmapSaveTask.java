/*
 * Downloads each URL in list order over HttpURLConnection into a new .jpg file in the image cache
 * directory, optionally passes it to FileUtil.scanFile, and collects the absolute paths. run()
 * reports through ResultCallback on whatever thread runs it. The first exception stops the loop
 * and calls onFailed, and files already written are left on disk. An empty URL list also gives
 * onFailed; otherwise onSuccess gets the paths in input order.
 */
package com.renvarex.mizi.util.download;

import android.content.Context;

import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 把网络图片逐张下载到StoragePaths.imageCacheDir, 全部成功后回调本地路径(与传入顺序相同), 任一张失败则回调onFailed。
 * 需在子线程运行。
 */
public class BitmapSaveTask implements Runnable {
    private final Context context;
    private final List<String> urls;
    private final ResultCallback callback;
    /**
     * 保存后通知媒体库, 使图片出现在相册中
     */
    private final boolean scanFile;

    public BitmapSaveTask(Context context, List<String> urls, ResultCallback callback, boolean scanFile) {
        // The application context is kept rather than the caller's, so the task does not hold an
        // activity while it runs.
        this.context = context.getApplicationContext();
        this.urls = urls;
        this.callback = callback;
        this.scanFile = scanFile;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (String url : urls) {
                // The name joins the current time in milliseconds with the count of files saved so
                // far, so the third image's name ends in _2.jpg and names in one run differ even
                // when the clock has not moved.
                File file = FileUtil.getFile(StoragePaths.imageCacheDir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
                download(url, file);
                if (scanFile) {
                    FileUtil.scanFile(context, file);
                }
                paths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed();
            return;
        }
        // Reached only when the URL list was empty, which counts as a failure.
        if (paths.isEmpty()) {
            callback.onFailed();
        } else {
            callback.onSuccess(paths);
        }
    }

    private static void download(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A connection that does not open within 25 seconds throws, and run() turns that into
        // onFailed.
        connection.setConnectTimeout(25 * 1000);
        try {
            // Any status other than 200 that reaches here fails the whole batch, not just this
            // image.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("下载失败: " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
