/*
 * Turns off Umeng's automatic activity duration tracking through MobclickAgent.
 */
package com.renvarex.mizi.util;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {
    public static void disableActivityDurationTrack() {
        MobclickAgent.openActivityDurationTrack(false);
    }
}
