package com.renvarex.mizi.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.model.bean.UploadTokenBean;
import com.renvarex.mizi.util.QiniuUploadUtils;
import com.renvarex.mizi.util.WechatShareHelper;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the main screen and its tabs share: accounts in a given state, the dialog on
 * top, the system picker's answer, and WeChat, which cannot be had here: its SDK object is
 * replaced by one that keeps the requests the app sends it.
 */
public abstract class HomeTestCase extends AppTestCase {

    protected static final List<BaseReq> sentToWechat = new ArrayList<>();

    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /**
     * A new level-2 agent (deposit owed) of the seeded founder, signed in. Given an ID number, it
     * has also sent its identity with both photos uploaded; the backend reviews it on the next read.
     */
    protected static String newAgent(String idNumber) {
        signIn("13800000000");
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000L);
        assertEquals(1, api().openAgency(map("user_name", phone, "level", 2, "real_name", "赵新", "telcode", "86"))
                .blockingFirst().getCode());
        signIn(phone);
        if (idNumber != null) {
            UploadTokenBean token = api().getUploadInfo(map("filename", "image")).blockingFirst().getData();
            Map<String, Object> params = map("real_name", "赵新", "number", idNumber, "id_type", 1);
            for (String side : new String[]{"front_photo", "back_photo"}) {
                String key = token.getRootPath() + "/" + side + ".jpg";
                assertTrue(QiniuUploadUtils.getUploadManager().syncPut(new byte[]{1}, key, token.getToken(), null).isOK());
                params.put(side, key);
            }
            assertEquals(1, api().realNameAuthen(params).blockingFirst().getCode());
        }
        return phone;
    }

    /** The last dialog opened that still shows. */
    protected static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** The last dialog of this type opened that still shows. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    /** Clicks the view under root that shows this text; false when there is none. */
    protected static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A small picture in the app's cache, as the gallery would hand one over. */
    protected static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the picker the activity opened last with this file. */
    protected static void pick(Activity activity, File file) {
        Intent request = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Runs the main looper through a second, letting animations (a refresh header's) finish. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
}
