/*
 * Splits the single onNext stream from FileDownloader into separate callbacks. A long[] item is
 * progress, {percent, total bytes}, and goes to onProgress; anything else, the saved File, goes to
 * onItem. onStart calls onBegin, errors go to onFailure, and onComplete does nothing.
 */
package com.renvarex.mizi.util.download;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * FileDownloader的下载回调, 都在主线程: 开始、进度、下载好的File、失败
 */
public abstract class DownloadSubscriber extends DisposableSubscriber<Object> {

    public abstract void onBegin();

    /**
     * @param progress 百分比(总大小未知时不回调)
     * @param sumSize  总字节数
     */
    public abstract void onProgress(int progress, long sumSize);

    public abstract void onItem(Object item);

    public abstract void onFailure(Throwable throwable);

    @Override
    protected void onStart() {
        super.onStart();
        onBegin();
    }

    @Override
    public void onNext(Object o) {
        if (o instanceof long[]) {
            long[] progress = (long[]) o;
            onProgress((int) progress[0], progress[1]);
        } else {
            onItem(o);
        }
    }

    @Override
    public void onError(Throwable t) {
        onFailure(t);
    }

    @Override
    public void onComplete() {
    }
}
