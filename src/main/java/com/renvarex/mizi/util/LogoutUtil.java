/*
 * Ends the session from any activity: the stored login rows and the saved cookie are cleared
 * before the login screen starts, so it opens with no user signed in.
 */
package com.renvarex.mizi.util;

import android.app.Activity;
import android.content.Intent;

import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.login.activity.LoginActivity;

/**
 * 退出登录: 清除保存的登录信息和会话cookie, 关闭当前任务的所有页面并打开登录页
 */

public class LogoutUtil {

    public static void logout(Activity activity) {
        LoginDao.deleteAll();
        // ReceivedCookiesInterceptor把会话cookie存在"cookie"下
        SpUtil.putString(activity, "cookie", "");
        Intent intent = new Intent(activity, LoginActivity.class);
        // Both flags together empty the task, so back cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
