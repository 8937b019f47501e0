/*
 * Receives OnePush callbacks and logs each notification, click, message and command result. The
 * one action beyond logging is asking OnePush to register again when a command result has type
 * 2021 and result code 400.
 */
package com.renvarex.mizi.push;

import android.content.Context;
import android.util.Log;

import com.peng.one.push.OnePush;
import com.peng.one.push.entity.OnePushCommand;
import com.peng.one.push.entity.OnePushMsg;
import com.peng.one.push.receiver.BaseOnePushReceiver;

public class PushReceiver extends BaseOnePushReceiver {

    /**
     * 方法已经废弃
     */
    @Override
    @Deprecated
    public void onReceiveNotification(Context context, OnePushMsg event) {
        // Only this callback passes the event to the base receiver before logging; the other
        // callbacks just log.
        super.onReceiveNotification(context, event);
        Log.i("PushReceiver", "onReceiveNotification: " + event.toString());
    }

    @Override
    public void onReceiveNotificationClick(Context context, OnePushMsg event) {
        Log.i("PushReceiver", "onReceiveNotificationClick: " + event.toString());
    }

    @Override
    public void onReceiveMessage(Context context, OnePushMsg event) {
        Log.i("PushReceiver", "onReceiveMessage: " + event.toString());
    }

    @Override
    public void onCommandResult(Context context, OnePushCommand result) {
        // The type and result code are compared as raw numbers; any other combination is only
        // logged.
        if (result.getType() == 2021 && result.getResultCode() == 400) {
            OnePush.register();
        }
        Log.i("PushReceiver", "onCommandResult: " + result.toString());
    }
}
