package com.renvarex.mizi.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.setting.activity.SettingActivity;
import com.renvarex.mizi.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 8: logging out from the settings, and being logged out when the session is gone. */
public class LogoutTest extends AccountTestCase {

    private static void assertLoggedOut(Intent started) {
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(LoginDao.queryFirstBean());
    }

    @Test
    public void logOutFromSettingsAfterConfirming() {
        signIn("13800000000");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.tv_quit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(setting.getString(R.string.common_confirm_out), ((TextView) confirm.findViewById(R.id.tv_dialog_describe)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_confirm).performClick();
        idle();
        assertLoggedOut(nextStarted());
        assertTrue(setting.isFinishing());
        assertEquals("", SpUtil.getString(setting, "cookie"));
    }

    /** The password was reset on another phone, which ends this one's session: the next call answers 1001. */
    @Test
    public void endedSessionLogsOut() {
        String phone = freshPhone();
        openAccount(phone);
        signIn(phone);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("telcode", "86");
        api().getSendCode(params).blockingFirst();
        params.put("sms_code", server.lastSmsCode(phone));
        params.put("password", "E10ADC3949BA59ABBE56E057F20F883E");
        assertEquals(1, api().resetPsw(params).blockingFirst().getCode());

        MainActivity main = launch(MainActivity.class);
        assertLoggedOut(nextStarted());
        assertTrue(main.isFinishing());
    }
}
