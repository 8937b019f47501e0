/*
 * Checks the app's push receiver by sending it OnePush's broadcast actions inside the app and
 * reading what it writes to the log. Five intents go out one at a time, and each is handled before
 * the next, so the PushReceiver log lines come in the same order as the intents. The test then
 * checks their count and part of their text, and that the OnePush tag logged exactly one line.
 */
package com.renvarex.mizi.home;

import android.app.Application;
import android.content.Intent;

import com.renvarex.mizi.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.peng.one.push.receiver.BaseOnePushReceiver.ACTION_RECEIVE_COMMAND_RESULT;
import static com.peng.one.push.receiver.BaseOnePushReceiver.ACTION_RECEIVE_MESSAGE;
import static com.peng.one.push.receiver.BaseOnePushReceiver.ACTION_RECEIVE_NOTIFICATION;
import static com.peng.one.push.receiver.BaseOnePushReceiver.ACTION_RECEIVE_NOTIFICATION_CLICK;
import static com.peng.one.push.receiver.BaseOnePushReceiver.EXTRA_RESULT_CODE;
import static com.peng.one.push.receiver.BaseOnePushReceiver.EXTRA_TITLE;
import static com.peng.one.push.receiver.BaseOnePushReceiver.EXTRA_TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push receiver the manifest names, as OnePush's broadcasts reach it. */
public class PushTest extends AppTestCase {

    /**
     * Collects the message text of every log item recorded under the tag, in the order ShadowLog
     * holds them.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void pushesAreLoggedAndFailedRegistrationRegistersAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The two command results share type 2021 and differ only in result code, 200 then 400, so
        // the last log line is the failed one.
        Intent[] broadcasts = {
                new Intent(ACTION_RECEIVE_NOTIFICATION).putExtra(EXTRA_TITLE, "新活动"),
                new Intent(ACTION_RECEIVE_NOTIFICATION_CLICK).putExtra(EXTRA_TITLE, "新活动"),
                new Intent(ACTION_RECEIVE_MESSAGE).putExtra(EXTRA_TITLE, "透传"),
                new Intent(ACTION_RECEIVE_COMMAND_RESULT).putExtra(EXTRA_TYPE, 2021).putExtra(EXTRA_RESULT_CODE, 200),
                new Intent(ACTION_RECEIVE_COMMAND_RESULT).putExtra(EXTRA_TYPE, 2021).putExtra(EXTRA_RESULT_CODE, 400)};
        for (Intent broadcast : broadcasts) {
            // setPackage limits each broadcast to receivers in this app; idle lets the receiver
            // run before the next one is sent.
            app.sendBroadcast(broadcast.setPackage(app.getPackageName()));
            idle();
        }
        List<String> received = log("PushReceiver");
        // One line per broadcast; index 3, the successful command, is not checked by text.
        assertEquals(5, received.size());
        assertEquals("onReceiveNotification: OnePushMsg{notifyId=0, title='新活动', content='null', msg='null', extraMsg='null'}", received.get(0));
        assertTrue(received.get(1).startsWith("onReceiveNotificationClick: "));
        assertTrue(received.get(2).contains("title='透传'"));
        assertTrue(received.get(4).startsWith("onCommandResult: OnePushCommand{type=2021, resultCode=400"));
        assertEquals(1, log("OnePush").size());
    }
}
