/*
 * Outcome of BitmapSaveTask: saved paths in input order, or failure.
 */
package com.renvarex.mizi.util.download;

import java.util.ArrayList;

/**
 * BitmapSaveTask的结果, 在保存图片的线程上回调
 */
public interface ResultCallback {
    void onSuccess(ArrayList<String> paths);

    void onFailed();
}
