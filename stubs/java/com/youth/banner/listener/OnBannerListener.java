/*
 * Stand-in for youth banner 1.4's com.youth.banner.listener.OnBannerListener (the library is not
 * served).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the tapped page in the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}
