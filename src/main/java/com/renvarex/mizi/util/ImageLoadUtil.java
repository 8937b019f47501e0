package com.renvarex.mizi.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader2.load(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        ImageLoader2.load(context, url, imageView, placeholder);
    }
}
