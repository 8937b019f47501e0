package com.renvarex.mizi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Glide加载图片; model可以是网络地址、本地路径或File
 */

public class ImageLoadUtil {

    public static void load(Context context, Object model, ImageView imageView) {
        load(context, model, imageView, 0);
    }

    /**
     * placeholder为0时不设占位图
     */
    public static void load(Context context, Object model, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(model);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }

    public static void loadImage(Context context, Object model, ImageView imageView) {
        load(context, model, imageView, 0);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int placeholder) {
        load(context, model, imageView, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder) {
        load(context, model, imageView, placeholder);
    }

    public static void displayImage(Context context, Object model, ImageView imageView, int placeholder) {
        load(context, model, imageView, placeholder);
    }

    public static void display(Context context, Object model, ImageView imageView) {
        load(context, model, imageView, 0);
    }

    public static void loadAvatar(Context context, Object model, ImageView imageView, int placeholder) {
        load(context, model, imageView, placeholder);
    }

    public static void loadCover(Context context, Object model, ImageView imageView, int placeholder) {
        load(context, model, imageView, placeholder);
    }

    /**
     * 本地视频取一帧显示
     */
    public static void loadVideoFrame(Context context, String videoPath, ImageView imageView) {
        load(context, videoPath, imageView, 0);
    }
}
