/*
 * Computes fixed file paths once, at class load, from the external storage root: a Mizi folder
 * with download, image-cache and photo subfolders, plus the system camera folder.
 */
package com.renvarex.mizi.base.app;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储的路径
 */

public class StoragePaths {

    /**
     * 外部存储下的Mizi根目录
     */
    public static final String rootDir;

    /**
     * 相机拍摄下来的资源
     */
    public final static String cameraDir;

    /**
     * 下载的文件夹
     */
    public final static String downloadDir;

    /**
     * 图片缓存的文件夹
     */
    public final static String imageCacheDir;

    /**
     * 拍照存放的路径
     */
    public final static String takePicDir;

    static {
        // rootDir ends with a separator, so subfolder names append directly; cameraDir has no
        // trailing slash.
        rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mizi" + File.separator;
        cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";

        downloadDir = rootDir + "DOWNLOAD_FILE/";

        imageCacheDir = rootDir + "IMAGE_CACHE/";

        takePicDir = rootDir + "TAKE_PIC/";


    }
}
