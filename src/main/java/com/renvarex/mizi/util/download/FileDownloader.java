/*
 * A shared singleton that fetches a URL through the app's Retrofit ApiStores.downloadFile,
 * subscribed on the io scheduler, and streams the response body to dir/fileName. The flatMap turns
 * each ResponseBody into a Flowable that emits progress arrays from save() while writing, then the
 * finished File, then completes. Events are observed on the main thread by the DownloadSubscriber.
 * subscribeWith returns that subscriber, so the Disposable handed back is the subscriber itself,
 * and disposing it cancels the chain.
 */
package com.renvarex.mizi.util.download;

import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.http.ApiStores;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 下载文件到指定目录
 */
public class FileDownloader {
    private static final FileDownloader instance = new FileDownloader();

    public static FileDownloader getInstance() {
        return instance;
    }

    /**
     * 下载url到dir/fileName, 进度和结果(File)交给subscriber; 返回值可用于取消下载
     */
    public Disposable downloadFile(String url, final String dir, final String fileName, DownloadSubscriber subscriber) {
        return ApiClient.retrofit().create(ApiStores.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, Flowable<Object>>() {
                    @Override
                    public Flowable<Object> apply(final ResponseBody body) {
                        // BackpressureStrategy.LATEST keeps only the newest unconsumed item when
                        // the main thread falls behind, so some progress values may be dropped.
                        // The File is emitted last, so it is never the one lost.
                        return Flowable.create(new FlowableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                                // An exception thrown by save() leaves subscribe, and
                                // Flowable.create routes it to onError, which ends in
                                // DownloadSubscriber.onFailure.
                                emitter.onNext(save(body, dir, fileName, emitter));
                                emitter.onComplete();
                            }
                        }, BackpressureStrategy.LATEST);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    private static File save(ResponseBody body, String dir, String fileName, FlowableEmitter<Object> emitter) throws Exception {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, the
            // FileOutputStream below throws instead.
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        // contentLength() is -1 when the server sends no length.
        long total = body.contentLength();
        long saved = 0;
        int lastProgress = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                saved += read;
                // Multiplying before dividing, in long, keeps precision. For example, with total
                // 20000 the first 8192-byte read gives 819200 / 20000 = 40, so 40 is emitted, and
                // later reads that round to the same percent are skipped. With an unknown total
                // every step gives -1, which equals the starting lastProgress, so no progress is
                // emitted at all.
                int progress = total > 0 ? (int) (saved * 100 / total) : -1;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    emitter.onNext(new long[]{progress, total});
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
