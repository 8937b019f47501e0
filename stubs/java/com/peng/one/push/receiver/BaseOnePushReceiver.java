/*
 * Stand-in for OnePush's com.peng.one.push.receiver.BaseOnePushReceiver (the library is not
 * served): a BroadcastReceiver that reads a OnePush broadcast's extras and calls the hook for its
 * action. The manifest entry of the subclass names the four actions below.
 */
package com.peng.one.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peng.one.push.entity.OnePushCommand;
import com.peng.one.push.entity.OnePushMsg;

public abstract class BaseOnePushReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_NOTIFICATION = "com.peng.one.push.ACTION_RECEIVE_NOTIFICATION";
    public static final String ACTION_RECEIVE_NOTIFICATION_CLICK = "com.peng.one.push.ACTION_RECEIVE_NOTIFICATION_CLICK";
    public static final String ACTION_RECEIVE_MESSAGE = "com.peng.one.push.ACTION_RECEIVE_MESSAGE";
    public static final String ACTION_RECEIVE_COMMAND_RESULT = "com.peng.one.push.ACTION_RECEIVE_COMMAND_RESULT";

    // message extras
    public static final String EXTRA_NOTIFY_ID = "com.peng.one.push.EXTRA_NOTIFY_ID";
    public static final String EXTRA_TITLE = "com.peng.one.push.EXTRA_TITLE";
    public static final String EXTRA_CONTENT = "com.peng.one.push.EXTRA_CONTENT";
    public static final String EXTRA_MSG = "com.peng.one.push.EXTRA_MSG";
    public static final String EXTRA_EXTRA_MSG = "com.peng.one.push.EXTRA_EXTRA_MSG";
    // command result extras
    public static final String EXTRA_TYPE = "com.peng.one.push.EXTRA_TYPE";
    public static final String EXTRA_RESULT_CODE = "com.peng.one.push.EXTRA_RESULT_CODE";
    public static final String EXTRA_TOKEN = "com.peng.one.push.EXTRA_TOKEN";
    public static final String EXTRA_ERROR = "com.peng.one.push.EXTRA_ERROR";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE_COMMAND_RESULT.equals(action)) {
            onCommandResult(context, new OnePushCommand(intent.getIntExtra(EXTRA_TYPE, 0),
                    intent.getIntExtra(EXTRA_RESULT_CODE, 0), intent.getStringExtra(EXTRA_TOKEN),
                    intent.getStringExtra(EXTRA_ERROR)));
            return;
        }
        OnePushMsg msg = new OnePushMsg(intent.getIntExtra(EXTRA_NOTIFY_ID, 0),
                intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_MSG), intent.getStringExtra(EXTRA_EXTRA_MSG));
        if (ACTION_RECEIVE_NOTIFICATION.equals(action)) {
            onReceiveNotification(context, msg);
        } else if (ACTION_RECEIVE_NOTIFICATION_CLICK.equals(action)) {
            onReceiveNotificationClick(context, msg);
        } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            onReceiveMessage(context, msg);
        }
    }

    /**
     * A notification was shown. Deprecated in the library; the base does nothing.
     */
    @Deprecated
    public void onReceiveNotification(Context context, OnePushMsg msg) {
    }

    public abstract void onReceiveNotificationClick(Context context, OnePushMsg msg);

    public abstract void onReceiveMessage(Context context, OnePushMsg msg);

    public abstract void onCommandResult(Context context, OnePushCommand command);
}
