/*
 * Stand-in for OnePush's com.peng.one.push.entity.OnePushMsg (the library is not served): a pushed
 * notification or pass-through message, as BaseOnePushReceiver reads it from a broadcast.
 */
package com.peng.one.push.entity;

public class OnePushMsg {

    private final int notifyId;
    private final String title;
    private final String content;
    private final String msg;
    private final String extraMsg;

    public OnePushMsg(int notifyId, String title, String content, String msg, String extraMsg) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.msg = msg;
        this.extraMsg = extraMsg;
    }

    @Override
    public String toString() {
        return "OnePushMsg{notifyId=" + notifyId + ", title='" + title + "', content='" + content
                + "', msg='" + msg + "', extraMsg='" + extraMsg + "'}";
    }
}
