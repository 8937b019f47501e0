package com.renvarex.mizi.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 从相册选择图片, 结果以请求码24回到调用的Activity, 由Matisse.obtainPathResult读出路径
 */

public class ImagePickUtil {
    private static final int REQUEST_CODE_CHOOSE = 24;

    public static void pickImages(Activity activity, int maxSelectable) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }
}
