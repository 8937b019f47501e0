/*
 * Shows short or long toasts through one shared Toast built from the application context. The
 * first call creates and centres it; later calls only swap its text and duration. A new message
 * therefore replaces the one on screen instead of queuing behind it.
 */
package com.renvarex.mizi.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvarex.mizi.base.app.MiziApplication;

/**
 * Toast显示的工具类
 */

public class ToastUtil {
    /**
     * Created lazily by whichever method runs first and reused by both methods; its gravity is set
     * only at creation.
     */
    private static Toast toast;

    /**
     * 短时间toast
     */
    public static void showShortToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(MiziApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Also centres the message text; skipped when the toast has no view (text toasts from
            // targetSdk 30 on, and under Robolectric) or no standard message TextView.
            View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            if (message != null && message instanceof TextView) {
                ((TextView) message).setGravity(Gravity.CENTER);
            }
        } else {
            toast.setText(msg);
        }
        // The duration is set on every call because the shared toast may have been created by the
        // long variant.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长时间toast
     *
     * @param msg：消息为Str
     */
    public static void showLongToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(MiziApplication.getInstance(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            if (message != null && message instanceof TextView) {
                ((TextView) message).setGravity(Gravity.CENTER);
            }
        } else {
            toast.setText(msg);
        }
        // Likewise reset here in case the short variant created the toast.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
