/*
 * Stand-in for OnePush's com.peng.one.push.entity.OnePushCommand (the library is not served): the
 * result of a push command (type 2021 = register; result code 200 = ok, 400 = error), as
 * BaseOnePushReceiver reads it from a broadcast.
 */
package com.peng.one.push.entity;

public class OnePushCommand {

    private final int type;
    private final int resultCode;
    private final String token;
    private final String error;

    public OnePushCommand(int type, int resultCode, String token, String error) {
        this.type = type;
        this.resultCode = resultCode;
        this.token = token;
        this.error = error;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OnePushCommand{type=" + type + ", resultCode=" + resultCode + ", token='" + token
                + "', error='" + error + "'}";
    }
}
