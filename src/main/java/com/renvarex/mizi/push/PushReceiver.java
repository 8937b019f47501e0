package com.renvarex.mizi.push;

import android.content.Context;
import android.util.Log;

import com.peng.one.push.a_2;
import com.peng.one.push.c.b;
import com.peng.one.push.e.a;

public class PushReceiver extends a {

    /**
     * 方法已经废弃
     */
    @Override
    @Deprecated
    public void c(Context context, b event) {
        // The super implementation runs before the event is logged.
        super.c(context, event);
        Log.i("PushReceiver", "onReceiveNotification: " + event.toString());
    }

    @Override
    public void a(Context context, b event) {
        Log.i("PushReceiver", "onReceiveNotificationClick: " + event.toString());
    }

    @Override
    public void b(Context context, b event) {
        Log.i("PushReceiver", "onReceiveMessage: " + event.toString());
    }

    @Override
    public void a(Context context, com.peng.one.push.c.a result) {
        // Only a result with type 2021 and code 400 triggers register() again. Every result is
        // still logged afterwards.
        if (result.getType() == 2021 && result.getResultCode() == 400) {
            a_2.register();
        }
        Log.i("PushReceiver", "onCommandResult: " + result.toString());
    }
}
