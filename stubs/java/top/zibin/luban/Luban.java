/*
 * Stand-in for Luban 1.1 (top.zibin.luban.Luban), which is not served. get() compresses each loaded
 * image into a new JPEG (quality 60) in the cache directory's luban_disk_cache: it is decoded at a
 * power-of-two sample size that keeps the long side at 1280 px or more and turned upright by its
 * EXIF orientation. Files of 100 KB or less are returned as they are.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Builder gathers paths in call order, and its get() builds a Luban that returns one file per
 * path in that same order, either the original or a new compressed copy. The sample size doubles
 * while the halved long side stays at 1280 px or more, so a 4000 px long side decodes at sample
 * size 2. Any IOException aborts the whole list.
 */
public class Luban {

    private static final int LEAST_COMPRESS_SIZE = 100 * 1024;

    private final File mCacheDir;
    private final List<String> mPaths;

    private Luban(Builder builder) {
        mCacheDir = new File(builder.context.getCacheDir(), "luban_disk_cache");
        mPaths = builder.paths;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : mPaths) {
            results.add(new File(path).length() > LEAST_COMPRESS_SIZE ? compress(path) : new File(path));
        }
        return results;
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int degree = degreeOf(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (!mCacheDir.isDirectory() && !mCacheDir.mkdirs()) {
            throw new IOException("cannot create " + mCacheDir);
        }
        File file = File.createTempFile("luban_", ".jpg", mCacheDir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        bitmap.recycle();
        return file;
    }

    private static int degreeOf(String path) throws IOException {
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static class Builder {

        private final Context context;
        private final List<String> paths = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public List<File> get() throws IOException {
            return new Luban(this).get();
        }
    }
}
