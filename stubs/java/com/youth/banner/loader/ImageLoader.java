/*
 * Stand-in for youth banner 1.4's com.youth.banner.loader.ImageLoader (the library is not served):
 * the app's loader that puts one banner item's image into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * @param path the item of Banner.setImages for this page
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
