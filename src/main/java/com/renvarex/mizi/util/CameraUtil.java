/*
 * Starts the system camera so that it writes the photo into the given file, which is exposed
 * through the app's FileProvider authority.
 */
package com.renvarex.mizi.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 启动相机拉去拍照界面
 */

public class CameraUtil {
    /**
     * The file must lie under a path set up for that authority, or getUriForFile throws. The
     * result comes back to the activity with request code 257.
     */
    public static void launchCamera(Activity mContext,File file) {
        Uri photoURI = FileProvider.getUriForFile(mContext, "com.renvarex.mizi.fileprovider", file);
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        mContext.startActivityForResult(pictureIntent, 257);
    }
}
