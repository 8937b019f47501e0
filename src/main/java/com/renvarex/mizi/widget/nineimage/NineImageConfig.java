/*
 * Holds one static ImageLoader, a GlideNineImageLoader by default, which ImagePreviewActivity uses
 * to show each big image. setImageLoader replaces it for all later calls.
 */
package com.renvarex.mizi.widget.nineimage;

import android.content.Context;
import android.widget.ImageView;

import com.renvarex.mizi.util.GlideNineImageLoader;

/**
 * 图片预览使用的图片加载器
 */
public class NineImageConfig {
    private static ImageLoader imageLoader = new GlideNineImageLoader();

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }
}
