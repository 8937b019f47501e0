/*
 * Loads the banner widget's images with Glide from each banner item's cover.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.widget.ImageView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.HomeBannerBean;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        // Each banner item must be a HomeBannerBean, and the cast throws for anything else. The
        // same default drawable shows while the image loads and again if loading fails.
        HomeBannerBean banner = (HomeBannerBean) object;
        com.bumptech.glide.Glide.with(context).load(banner.getCover())
                .placeholder(R.drawable.icon_default_article_pic)
                .error(R.drawable.icon_default_article_pic).into(imageView);
    }
}
