/*
 * Stand-in for com.anthouse.commonlibrary.util.StatusBarUtil, from a private library that cannot
 * be had.
 */
package com.anthouse.commonlibrary.util;

import android.content.Context;

public class StatusBarUtil {

    /**
     * @return the system status bar height in px, 0 where the platform names none
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
