/*
 * Opens Matisse limited to images, allowing at most maxSelectable of them.
 */
package com.renvarex.mizi.util;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * 从相册选择图片, 结果以请求码24回到调用的Activity, 由Matisse.obtainPathResult读出路径
 */

public class ImagePickUtil {
    /**
     * Every caller's onActivityResult must match this same value, since the callers cannot choose
     * the code.
     */
    private static final int REQUEST_CODE_CHOOSE = 24;

    public static void pickImages(Activity activity, int maxSelectable) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(maxSelectable)
                .forResult(REQUEST_CODE_CHOOSE);
    }
}
