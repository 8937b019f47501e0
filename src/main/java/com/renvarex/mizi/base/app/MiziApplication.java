/*
 * Sets up process-wide services when the application starts in its main process: an encrypted
 * greenDAO session, a silenced Logger adapter, multidex, the crash handler, a persisted device
 * UUID, analytics settings, a relaxed VM policy and an indexed default EventBus. The static block
 * registers the default pull-to-refresh header for every SmartRefreshLayout before any layout
 * exists. The static getters expose the application, its context and the DAO session, which stay
 * null in other processes or before onCreate. It also tracks live activities, so exitApp can
 * finish them and end the process.
 */
package com.renvarex.mizi.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.renvarex.mizi.EventBusIndex;
import com.renvarex.mizi.base.activity.LoadingRefreshHeader;
import com.renvarex.mizi.greendao.DaoMaster;
import com.renvarex.mizi.greendao.DaoSession;
import com.renvarex.mizi.model.dao.MySQLiteOpenHelper;
import com.renvarex.mizi.util.DeviceUtils;
import com.renvarex.mizi.util.ProcessUtils;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.util.UmengAnalytics;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

public class MiziApplication extends Application {

    private static DaoSession daoSession;

    static {
        //全局默认的刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Content does not slide down with the header, and the header area is white behind
                // the LoadingRefreshHeader view.
                layout.setEnableHeaderTranslationContent(false);
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.white);
                return new LoadingRefreshHeader(context);
            }
        });
    }



    private static Context mContext;
    private static MiziApplication instance;
    private Set<Activity> activities;

    @Override
    public void onCreate() {
        super.onCreate();

        if(ProcessUtils.isMainProcess(this)) {

            instance = this;
            mContext = getApplicationContext();
            initGreenDao();
            initLogger();
            initMultiDex();
            CrashHandler.getInstance().init(instance);
            // A UUID is generated only when no non-empty value is stored, so it stays the same
            // across launches.
            String uuid = SpUtil.getString(getContext(), "only_uuid");
            if(uuid == null || uuid.length() == 0) {
                SpUtil.putString(getContext(), "only_uuid", new DeviceUtils(getContext()).getUuid().toString());
            }
            UmengAnalytics.disableActivityDurationTrack();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A VM policy built with no settings detects nothing, so VM-policy checks such as
                // file URI exposure do not fire on Android N and later.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }

            //eventbus开启索引
            EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        }
    }

    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false drops every Logger message routed through this adapter.
                return false;
            }
        });
    }

    public synchronized static MiziApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if(this.activities == null) {
            this.activities = new HashSet<>();
        }

        // The set is created on the first add, and as a HashSet it ignores a duplicate add.
        this.activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if(this.activities != null) {
            this.activities.remove(activity);
        }

    }

    public void exitApp() {
        if(this.activities != null) {
            // Finishes each tracked activity, then ends the process with status 0 even when no
            // activities were tracked.
            synchronized(this.activities) {
                for (Activity activity : this.activities) {
                    activity.finish();
                }
            }
        }

        MobclickAgent.onKillProcess(getInstance());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 初始化GreenDao
     */
    private void initGreenDao() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "main.db", null);
        // Opens main.db through the helper as an encrypted writable database; the session is
        // stored statically for getDaoSession.
        DaoMaster daoMaster = new DaoMaster(helper.getEncryptedWritableDb("YOUR_DB_PASSWORD"));
        daoSession = daoMaster.newSession();
    }

    /***
     * @desc 拿到daoSession对象
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private void initMultiDex() {
        MultiDex.install(this);
    }

    public static Context getContext() {
        return mContext;
    }



}
