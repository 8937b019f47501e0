/*
 * Shares local images with an optional caption to a fixed messaging app, starting one of its
 * activities by explicit component with ACTION_SEND_MULTIPLE. The public methods only pick the
 * target activity, WX_FRIEND_UI or WX_CIRCLE_UI, and hand the paths to share. share turns each
 * path into a Uri and adds the text as the Kdescription extra. It posts a toast to the main thread
 * when the activity cannot be found.
 */
package com.renvarex.mizi.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通过系统分享把本地图片(和文字)发给微信好友或朋友圈
 */

public class ShareUtil {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String WX_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WX_CIRCLE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * 微信客户端是否可用
     */
    public static boolean isWxLoggedIn(Context context) {
        // Returns true whenever the package is installed, whatever its login state; getPackageInfo
        // throws NameNotFoundException otherwise.
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareToWxCircle(Context context, String text, String imagePath) {
        // A single image to the circle goes through shareImagesWithText, taking the same path as
        // several.
        shareImagesWithText(context, text, Collections.singletonList(imagePath));
    }

    public static void shareToWxFriend(Context context, String text, String imagePath) {
        share(context, WX_FRIEND_UI, text, Collections.singletonList(imagePath));
    }

    /**
     * 多图加文字分享到朋友圈
     */
    public static void shareImagesWithText(Context context, String text, List<String> imagePaths) {
        share(context, WX_CIRCLE_UI, text, imagePaths);
    }

    /**
     * 可在子线程调用; 微信未安装时提示
     */
    private static void share(final Context context, String targetUi, String text, List<String> imagePaths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : imagePaths) {
            File file = new File(path);
            uris.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, "com.renvarex.mizi.fileprovider", file)
                    : Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(WX_PACKAGE, targetUi));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", CommonUtils.nullToEmpty(text));
        // NEW_TASK lets a non-activity context start the activity; the read grant lets the target
        // open the content Uris.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast is posted to the main looper because share may run on a background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast("您还未安装微信客户端！");
                }
            });
        }
    }
}
