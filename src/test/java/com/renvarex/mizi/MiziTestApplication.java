package com.renvarex.mizi;

import com.renvarex.mizi.base.app.MiziApplication;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * MiziApplication as the tests run it, many times in one JVM: EventBus's default instance, which
 * onCreate installs once per process, is cleared first, and the crash handler onCreate installs,
 * which ends the process, is taken back out so a failure reaches the test instead.
 */
public class MiziTestApplication extends MiziApplication {

    @Override
    public void onCreate() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
