/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, read
 * fresh on each call through the app context. With no service or no active network, both checks
 * return false.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvarex.mizi.base.app.MiziApplication;

/**
 * 网络状态
 */

public class NetworkUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) MiziApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // Only the network type is checked, not whether that network is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
