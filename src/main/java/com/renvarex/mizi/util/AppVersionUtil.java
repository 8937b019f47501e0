/*
 * Reads the installed app's version name and version code through the application singleton's
 * package manager, and decides whether the device shows an on-screen navigation bar. The version
 * code feeds update checks elsewhere, and isNougatOrLater picks the install URI style.
 */
package com.renvarex.mizi.util;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.renvarex.mizi.base.app.MiziApplication;

import java.lang.reflect.Method;

/**
 * APP版本相关信息
 */

public class AppVersionUtil {

    /**
     * True from API 24 up; the installer uses this to choose a FileProvider content URI over a
     * plain file URI.
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /*获取当前版本名*/
    public static String getVersionName() {
        // Stays null when the package lookup throws, so callers must handle a null name.
        String versionName = null;
        try {
            versionName = MiziApplication.getInstance().getPackageManager().getPackageInfo
                    (MiziApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /*获取当前版本号*/
    public static int getVersionCode() {
        // Stays 0 when the lookup fails, so any positive server version code then compares as
        // newer.
        int versionCode = 0;
        try {
            versionCode = MiziApplication.getInstance().getPackageManager().getPackageInfo
                    (MiziApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        // Below API 21 nothing is checked and the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources rs = MiziApplication.getContext()
                    .getResources();
            // An id of 0 means the framework resource was not found, so the default false is kept.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            // The qemu.hw.mainkeys property overrides the resource: "1" forces false, "0" forces
            // true, and any other value or null keeps it. Any reflection failure is swallowed,
            // leaving the resource-based answer.
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                //反射获取到系统属性
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
            }
        }
        return hasNavigationBar;
    }



}
