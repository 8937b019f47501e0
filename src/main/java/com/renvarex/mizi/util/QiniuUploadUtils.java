/*
 * Hands out one shared UploadManager from the Qiniu SDK, rebuilt whenever uploadHost differs from
 * the host it was built for. The method is synchronized, so concurrent callers get one manager per
 * host.
 */
package com.renvarex.mizi.util;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 七牛上传; 上传凭证由服务端getUploadInfo给出
 */

public class QiniuUploadUtils {
    /**
     * 上传地址, 如"http://127.0.0.1:8080"; null时用SDK默认的区域
     */
    public static String uploadHost;

    private static UploadManager uploadManager;
    private static String managerHost;

    public static synchronized UploadManager getUploadManager() {
        // managerHost holds the host of the current manager; TextUtils.equals treats two nulls as
        // equal, so a null host builds only once.
        if (uploadManager == null || !TextUtils.equals(managerHost, uploadHost)) {
            managerHost = uploadHost;
            if (managerHost == null) {
                uploadManager = new UploadManager();
            } else {
                // 指定的上传地址只收表单上传, 所以大文件也不走分片上传
                Configuration config = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{managerHost.replaceFirst("^https?://", "")}))
                        .useHttps(managerHost.startsWith("https://"))
                        .putThreshhold(Integer.MAX_VALUE)
                        .build();
                uploadManager = new UploadManager(config);
            }
        }
        return uploadManager;
    }
}
