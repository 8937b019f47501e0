/*
 * Stand-in for OnePush's com.peng.one.push.OnePush (the library and the vendor push services behind
 * it are not served). There is no push service here, so nothing registers and no messages arrive;
 * messages reach the app only as broadcasts to its BaseOnePushReceiver.
 */
package com.peng.one.push;

import android.util.Log;

public class OnePush {

    /**
     * Registering needs a vendor push service; without one the request is only logged.
     */
    public static void register() {
        Log.i("OnePush", "register");
    }
}
