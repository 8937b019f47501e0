/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the SDK is not served). There is
 * no analytics service here: the calls record nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
