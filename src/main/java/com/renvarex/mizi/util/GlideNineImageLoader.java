/*
 * Lets the nine-image widget load each picture through ImageLoadUtil, showing the default article
 * picture while loading and when a load fails.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.widget.ImageView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.nineimage.NineImageConfig;

/**
 * 图片预览的Glide加载器
 */
public class GlideNineImageLoader implements NineImageConfig.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        ImageLoadUtil.load(context, url, imageView, R.drawable.icon_default_article_pic);
    }
}
