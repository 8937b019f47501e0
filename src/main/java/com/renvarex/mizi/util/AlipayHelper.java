/*
 * Runs an Alipay payment for a prepared order string and reports the outcome through
 * AlipayCallback. The constructor builds the PayTask from the given context. pay() then runs the
 * blocking payV2 call on a new thread and posts the result back through a Handler, so the callback
 * runs on the thread that called pay().
 */
package com.renvarex.mizi.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelper {

    private String payInfo;

    private AlipayCallback callback;

    private PayTask payTask;

    public interface AlipayCallback {

        void onSuccess();

        void onCancel();

        void onProcessing();

        void onError(int errCode);
    }

    /**
     * The context must be an Activity because it is cast before PayTask is built; any other
     * Context throws ClassCastException.
     */
    public AlipayHelper(Context context, String payInfo, AlipayCallback callback) {
        this.payInfo = payInfo;
        this.callback = callback;
        payTask = new PayTask((Activity) context);
    }

    public void pay() {
        // The Handler is created on the calling thread, so pay() must run on a thread with a
        // Looper, usually the main thread, and the callback is delivered there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = payTask.payV2(payInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // A null result map is reported as error code 1.
                            if (result == null) {
                                callback.onError(1);
                                return;
                            }
                            // Status strings are matched exactly: 9000 goes to onSuccess, 8000 to
                            // onProcessing, 6001 to onCancel, 6002 to error 3 and 4000 to error 2;
                            // any other value, or a missing one, fires no callback.
                            String resultStatus = result.get("resultStatus");
                            if (TextUtils.equals(resultStatus, "9000")) {
                                callback.onSuccess();
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                callback.onProcessing();
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                callback.onCancel();
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                callback.onError(3);
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                callback.onError(2);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
