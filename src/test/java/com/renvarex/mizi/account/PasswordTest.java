/*
 * Follows the forgotten-password route from the login screen: ForgetPasswordActivity checks the
 * phone and SMS code, starts ResetPasswordActivity, and finishes once that screen reports
 * RESULT_OK. The reset screen's own input checks are tested apart by launching it with extras set
 * by hand. Success is proved by logging in with the new password on the server; failure by the
 * toast, by no screen being started, or by the old password still working.
 */
package com.renvarex.mizi.account;

import android.app.Activity;
import android.content.Intent;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.setting.activity.ForgetPasswordActivity;
import com.renvarex.mizi.ui.setting.activity.ResetPasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: a forgotten password is set again by SMS code. */
public class PasswordTest extends AppTestCase {

    /**
     * The forget link sits on the password tab, so the phone panel and then that tab are opened
     * first.
     */
    private static ForgetPasswordActivity openForgetPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.ll_phone_login);
        click(login, R.id.tv_change_password);
        click(login, R.id.tv_forget_password);
        return follow(ForgetPasswordActivity.class);
    }

    @Test
    public void forgottenPasswordIsSetAgain() {
        String phone = freshPhone();
        openAccount(phone);
        ForgetPasswordActivity forget = openForgetPassword();
        assertEquals("+86", text(forget, R.id.tv_code_area_num));
        type(forget, R.id.ed_login_phone, phone);
        click(forget, R.id.tv_code_send);
        assertEquals(forget.getString(R.string.activity_login_code_send), toast());
        assertEquals("60s", text(forget, R.id.tv_code_send));
        type(forget, R.id.ed_login_code, server.lastSmsCode(phone));
        click(forget, R.id.btn_next);

        // Robolectric only records a start, so the reset screen is launched by hand from the
        // captured intent and gets whatever extras the forget screen put in it.
        Intent started = nextStarted();
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, started);
        type(reset, R.id.ed_reset_password, "mizi2024");
        type(reset, R.id.ed_reset_affirm_new_password, "mizi2024");
        click(reset, R.id.btn_affirm);
        assertEquals(reset.getString(R.string.password_reset_complete), toast());
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // The result is handed back to the forget screen by hand; RESULT_OK must make it finish as
        // well.
        shadowOf(forget).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());
        // Logging in with the new password proves the server changed it, not only that the screens
        // closed.
        assertEquals(phone, passwordLogin(phone, "mizi2024").getData().getUsername());
    }

    /** An unknown phone gets no code; a wrong code does not open the reset step. */
    @Test
    public void unknownPhoneOrWrongCodeStops() {
        ForgetPasswordActivity forget = openForgetPassword();
        type(forget, R.id.ed_login_phone, freshPhone());
        click(forget, R.id.tv_code_send);
        assertEquals("该手机号未注册", toast());
        assertTrue(forget.findViewById(R.id.tv_code_send).isEnabled());
        type(forget, R.id.ed_login_phone, "13800000000");
        // A code sure to differ from the last one issued for that phone, chosen as in the login
        // tests.
        type(forget, R.id.ed_login_code, "000000".equals(server.lastSmsCode("13800000000")) ? "111111" : "000000");
        click(forget, R.id.btn_next);
        assertEquals("验证码错误或已过期", toast());
        assertNull(nextStarted());
    }

    /** Both passwords are needed, each of 6 to 20 characters, and they must match. */
    @Test
    public void newPasswordMustBeSixToTwentyAndRepeated() {
        // The extras are set directly, so the reset screen is tested without an SMS round trip;
        // the forget screen only serves as the intent's Context.
        Intent intent = new Intent(openForgetPassword(), ResetPasswordActivity.class)
                .putExtra("mobile", "13800000000").putExtra("telcode", "86").putExtra("sms_code", "000000");
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, intent);
        // Each row is new password, repeat and expected toast: blank, blank repeat, 5 characters,
        // 21 characters, a 21-character repeat, and a one-letter mismatch, so the 6 to 20 range is
        // probed just outside both ends.
        String[][] cases = {
                {"", "abcdef", reset.getString(R.string.password_can_not_be_blank)},
                {"abcdef", "", reset.getString(R.string.affirm_password_can_not_be_blank)},
                {"abcde", "abcde", reset.getString(R.string.password_length_wrong)},
                {"abcdefghijklmnopqrstu", "abcdef", reset.getString(R.string.password_length_wrong)},
                {"abcdef", "abcdefghijklmnopqrstu", reset.getString(R.string.affirm_password_length_wrong)},
                {"abcdef", "abcdeg", reset.getString(R.string.password_inconformity)},
        };
        for (String[] c : cases) {
            type(reset, R.id.ed_reset_password, c[0]);
            type(reset, R.id.ed_reset_affirm_new_password, c[1]);
            click(reset, R.id.btn_affirm);
            assertEquals(c[2], toast());
        }
        // No row may finish the screen, and the old password 123456 must still log in with code 1,
        // so none of them reached the server.
        assertFalse(reset.isFinishing());
        assertEquals(1, passwordLogin("13800000000", "123456").getCode());
    }
}
