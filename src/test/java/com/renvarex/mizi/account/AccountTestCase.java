package com.renvarex.mizi.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarex.mizi.AppTestCase;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** What a user does on the account screens: type, tap, read, and follow to the next screen. */
abstract class AccountTestCase extends AppTestCase {
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);

    /** A phone number no account or application has used yet. */
    static String freshPhone() {
        return String.valueOf(13900000000L + PHONES.incrementAndGet() % 100000000L);
    }

    /** An account the seeded superior opens for this phone, as DredgeAgencyActivity does: no password, no WeChat id. */
    static void openAccount(String phone) {
        signIn("13800000000");
        Map<String, Object> params = new HashMap<>();
        params.put("telcode", "86");
        params.put("user_name", phone);
        params.put("real_name", "赵新");
        params.put("level", 2);
        assertEquals(1, api().openAgency(params).blockingFirst().getCode());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity the app has just started, with the app's intent. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }
}
