/*
 * Installs a process-wide uncaught-exception handler that reports the error to Umeng analytics,
 * logs it, shows a farewell toast from a helper thread, then waits and kills the process.
 * getInstance returns one shared handler, and init must run once with a context before any crash,
 * because uncaughtException uses that context and the saved previous handler.
 */
package com.renvarex.mizi.base.app;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.renvarex.mizi.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //单例模式实现
    private static CrashHandler instance;

    private Context mContext;
    //系统默认的异常处理器
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map infos = new HashMap();
    //日期格式
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");
    private String TAG = getClass().getSimpleName();
    private Map<String, String> infoMap = new HashMap<>();

    private CrashHandler() {
    }

    public synchronized static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化,注册为默认的异常处理器
     */
    public void init(Context context) {
        mContext = context;
        // The previous handler is kept so that a crash can still be passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置为默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable error) {

        //发送异常统计给友盟
        MobclickAgent.reportError(mContext, error);
        Log.e(TAG, String.valueOf(error.getMessage()));


        // showCrashToast returns true for every non-null error, so only a null error reaches the
        // saved handler; every other error takes the kill path below.
        if (!showCrashToast(error) && defaultHandler != null) {
            //交给默认处理器工作
            defaultHandler.uncaughtException(thread, error);
        } else {
            try {
                // Three seconds gives the toast thread time to show its message before the process
                // is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            MobclickAgent.onKillProcess(mContext);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }

    }

    //弹出异常提示,异常为null时返回false
    private boolean showCrashToast(Throwable e) {
        if (e == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                //子线程显示Toast需要Looper
                Looper.prepare();

                ToastUtil.showLongToast("很抱歉,程序出现异常,即将退出");

                Looper.loop();
            }
        }.start();

        return true;
    }


}
