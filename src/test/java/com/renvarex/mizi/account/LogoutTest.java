/*
 * Checks both ways a session ends: the settings quit button behind a confirm dialog, and a session
 * the server no longer accepts when MainActivity loads. assertLoggedOut requires LoginActivity to
 * be started with FLAG_ACTIVITY_CLEAR_TASK and LoginDao to hold no login.
 */
package com.renvarex.mizi.account;

import android.app.Dialog;
import android.content.Intent;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.setting.activity.SettingActivity;
import com.renvarex.mizi.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 8: logging out from the settings, and being logged out when the session is gone. */
public class LogoutTest extends AppTestCase {

    private static void assertLoggedOut() {
        Intent started = nextStarted(LoginActivity.class);
        // The flag is tested with a mask, since the intent may carry other flags as well.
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
        assertEquals(setting.getString(R.string.common_confirm_out), text(confirm, R.id.tv_dialog_describe));
        click(confirm, R.id.btn_dialog_confirm);
        assertLoggedOut();
        assertTrue(setting.isFinishing());
        // The stored cookie must be emptied too, not only the login row.
        assertEquals("", SpUtil.getString(setting, "cookie"));
    }

    /** The password was reset on another phone, which ends this one's session: the next call answers 1001. */
    @Test
    public void endedSessionLogsOut() {
        String phone = freshPhone();
        openAccount(phone);
        signIn(phone);
        // Resetting the password through the API with a fresh SMS code ends this phone's session
        // on the server; 1 is the success code.
        assertEquals(1, api().resetPsw(map("mobile", phone, "telcode", "86", "sms_code", smsCode(phone),
                "password", "E1DB6F0379E148A24BE84916D1457BD0")).blockingFirst().getCode());

        // MainActivity's first call on the ended session must turn into a logout that also
        // finishes MainActivity.
        MainActivity main = launch(MainActivity.class);
        assertLoggedOut();
        assertTrue(main.isFinishing());
    }
}
