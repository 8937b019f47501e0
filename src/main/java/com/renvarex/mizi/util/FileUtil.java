/*
 * File helpers: a File whose folder is created on demand, a JPEG cover taken from a video frame, a
 * media-scanner request, and UTF-8 text saved to and read from the app cache directory by name.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import com.renvarex.mizi.base.app.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件相关操作
 */

public class FileUtil {
    /**
     * 拍照图片的文件名
     */
    public static final String TAKE_PIC_NAME = "take_pic.jpg";

    /**
     * 目录不存在时先创建
     */
    public static File getFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The File is returned whether or not the folder could be made, and the file itself is
            // not created here.
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /**
     * 取视频第一帧存为jpg作为封面, 返回封面路径
     */
    public static String getFilePath(File videoFile) {
        // The cover is named after the video, so "clip.mp4" becomes "clip.mp4.jpg", and a later
        // video with the same name overwrites it.
        File cover = getFile(StoragePaths.imageCacheDir, videoFile.getName() + ".jpg");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime();
            // Without a frame no cover is written, but the path is still returned.
            if (frame != null) {
                OutputStream out = new FileOutputStream(cover);
                // JPEG at quality 90.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed even when reading fails.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The caller cannot tell from this path whether a cover was actually written.
        return cover.getAbsolutePath();
    }

    /**
     * 通知媒体库扫描, 使文件在相册等应用中可见
     */
    public static void scanFile(Context context, File file) {
        // The null MIME types and null callback let the scanner infer the type from the file, and
        // no completion is reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * 把文本缓存到应用缓存目录, 与readCache配对使用
     */
    public static void save(Context context, String name, String content) {
        try {
            // Replaces any earlier content under the same name; failures are only printed.
            OutputStream out = new FileOutputStream(new File(context.getCacheDir(), name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readCache(Context context, String name) throws IOException {
        // A name never saved makes this throw, which the caller must handle.
        InputStream in = new FileInputStream(new File(context.getCacheDir(), name));
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads 8 KB at a time until read returns -1 at end of stream.
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }
}
