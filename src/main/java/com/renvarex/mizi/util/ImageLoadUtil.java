/*
 * Loads an image into an ImageView with Glide, tied to the given context; the three-argument form
 * passes 0, so it loads without a placeholder.
 */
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
            // The same drawable is shown while loading and on error; with 0 neither one is set.
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }
}
