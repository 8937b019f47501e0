/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * SP_NAME, opened afresh by sp(context) on each call. A missing string reads as null and a missing
 * boolean as false. Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */

public class SpUtil {
    private static final String SP_NAME = "mizi_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存时返回null
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
