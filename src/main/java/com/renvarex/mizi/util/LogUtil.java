/*
 * Error-level logging, either under the fixed "mizi" tag or under a given tag.
 */
package com.renvarex.mizi.util;

import android.util.Log;

/**
 * 日志
 */

public class LogUtil {
    private static final String TAG = "mizi";

    public static void e(String msg) {
        // A null message is logged as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(Class<?> clazz, Exception e) {
        // Uses the class's simple name as the tag and logs the full stack trace.
        Log.e(clazz.getSimpleName(), String.valueOf(e.getMessage()), e);
    }
}
