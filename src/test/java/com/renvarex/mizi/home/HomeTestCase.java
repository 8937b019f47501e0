package com.renvarex.mizi.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.util.WechatShareHelper;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the main screen and its tabs share: the system picker's answer, and WeChat,
 * which cannot be had here: its SDK object is replaced by one that keeps the requests the app sends it.
 */
public abstract class HomeTestCase extends AppTestCase {

    protected static final List<BaseReq> sentToWechat = new ArrayList<>();

    /** Answers the picker the activity opened last with this file. */
    protected static void pick(Activity activity, File file) {
        Intent request = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post back. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 800 && !met; i++) {
            Thread.sleep(25);
            idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Puts a WeChat SDK object that keeps every request in place of the one the app registers. */
    protected static void installWechat() throws ReflectiveOperationException {
        sentToWechat.clear();
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sentToWechat.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        WXEntryActivity.wxApi = api;
        Field field = WechatShareHelper.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(WechatShareHelper.getInstance(RuntimeEnvironment.getApplication()), api);
    }

    /** Takes the stand-in WeChat object out again, so later tests meet the SDK as the app has it. */
    @After
    public void uninstallWechat() throws ReflectiveOperationException {
        WXEntryActivity.wxApi = null;
        Field instance = WechatShareHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
