/*
 * Encodes bitmaps into byte arrays. compressToLimit lowers JPEG quality until the bytes fit a
 * limit. compressDownsampled first re-decodes the image at a reduced sample size and then hands it
 * to compressToLimit. toPngBytes gives lossless bytes and can recycle the source.
 */
package com.renvarex.mizi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Starts with lossless PNG. If that is over maxLength bytes, it re-encodes as JPEG at quality
     * 100, 90 and so on down to 10 and returns the first that fits. Example: with quality 10 still
     * too large, options becomes 0 and the loop breaks, returning the quality-10 bytes anyway.
     */
    public static byte[] compressToLimit(Bitmap bitmap, int maxLength) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > maxLength) {
            if (options == 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    public static byte[] compressDownsampled(Bitmap bitmap, int maxLength) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Size is in KB. Above 1024 KB, the intermediate JPEG is re-encoded at quality 80 before
        // decoding.
        int originalSize = baos.toByteArray().length / 1024;
        if (originalSize > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos
                .toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels. The flag is reset
        // so the second decode yields a real bitmap.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bais, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        Log.i("SDK_Sample.Util", w + "---------------" + h);
        // be becomes inSampleSize: the longer side divided by 128, truncated, and at least 1.
        // Example: 1000x600 gives 1000/128 = 7.8, so 7.
        int be = 1;
        float hh = 128f;
        float ww = 128f;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w <= h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        // A fresh stream is needed because the first one was consumed by the bounds decode.
        ByteArrayInputStream sampledInput = new ByteArrayInputStream(baos
                .toByteArray());
        Bitmap sampled = BitmapFactory.decodeStream(sampledInput, null, newOpts);
        return compressToLimit(sampled, maxLength);
    }

    /**
     * When isDestroy is true the bitmap is recycled after encoding, so the caller must not draw or
     * reuse it.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean isDestroy) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isDestroy) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
