/*
 * Decides whether the code runs in the app's main process by comparing the current process name
 * with the package name.
 */
package com.renvarex.mizi.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * 进程相关
 */

public class ProcessUtils {

    /**
     * 当前进程名与包名相同即为主进程; 取不到进程名时按主进程处理
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // A null or empty name counts as main, so work guarded by this check still runs when the
        // name is unknown.
        return processName == null || processName.length() == 0 || processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        // From API 28 the name comes directly from Application; before that, this pid is matched
        // among the running app processes, giving null if none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
