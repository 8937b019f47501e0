/*
 * Drives LoginActivity through its phone and WeChat panels and checks that each successful route
 * starts MainActivity, finishes the login screen and leaves the typed phone stored through
 * LoginDao. Tests reach the fields by view id and type the SMS code the test server recorded for
 * that phone, so they never depend on a fixed code. WeChat's side is played by answerWechatAuth,
 * which hands an auth response to the entry activity. Failing routes are checked by the toast
 * shown, by no activity being started and by nothing being stored.
 */
package com.renvarex.mizi.account;

import android.os.Looper;
import android.view.View;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: logging in by SMS code, by password, completing the WeChat id, and by WeChat. */
public class LoginTest extends AppTestCase {

    /**
     * Every phone-based test starts here: a fresh LoginActivity with ll_phone_login tapped to show
     * the phone panel.
     */
    private static LoginActivity openPhonePanel() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.ll_phone_login);
        return login;
    }

    /**
     * Reads LoginDao's first row, so it relies on the login just made being the one stored first.
     */
    private static void assertMainOpened(LoginActivity login, String phone) {
        nextStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(phone, LoginDao.queryFirstBean().getUsername());
    }

    @Test
    public void logInBySmsCode() {
        LoginActivity login = openPhonePanel();
        type(login, R.id.ed_login_phone, "13800000000");
        click(login, R.id.tv_code_send);
        assertEquals(login.getString(R.string.activity_login_code_send), toast());
        assertEquals("60s", text(login, R.id.tv_code_send));
        assertFalse(login.findViewById(R.id.tv_code_send).isEnabled());
        // Sending turns the button into a disabled 60-second countdown; advancing the main
        // looper's clock by 60 seconds runs it out, after which the label and the enabled state
        // come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(login.getString(R.string.login_get_code), text(login, R.id.tv_code_send));
        assertTrue(login.findViewById(R.id.tv_code_send).isEnabled());
        type(login, R.id.ed_login_code, server.lastSmsCode("13800000000"));
        click(login, R.id.btn_login);
        assertMainOpened(login, "13800000000");
    }

    @Test
    public void logInByPassword() {
        LoginActivity login = openPhonePanel();
        click(login, R.id.tv_change_password);
        type(login, R.id.ed_login_password_phone, "13800000000");
        type(login, R.id.ed_login_password, "123456");
        click(login, R.id.btn_login);
        assertMainOpened(login, "13800000000");
    }

    /** An account a superior opened has no WeChat id: the login asks for it before the main screen. */
    @Test
    public void loginWithoutWechatIdCompletesIt() {
        // A phone opened as an account this way has no WeChat id yet, which is the case this test
        // needs.
        String phone = freshPhone();
        openAccount(phone);

        LoginActivity login = openPhonePanel();
        type(login, R.id.ed_login_phone, phone);
        click(login, R.id.tv_code_send);
        type(login, R.id.ed_login_code, server.lastSmsCode(phone));
        click(login, R.id.btn_login);
        assertEquals("请先完善微信号", toast());
        // The login stops here and shows the WeChat id panel instead of starting any activity.
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, login.findViewById(R.id.cl_complete_wechat).getVisibility());
        type(login, R.id.et_complete_wechat, "zhaoxin");
        click(login, R.id.btn_affirm);
        assertMainOpened(login, phone);
        assertEquals("zhaoxin", LoginDao.queryFirstBean().getWechat());
        // The id must reach the server too: refreshUserInfo with an empty map reads it back for
        // the signed-in account.
        assertEquals("zhaoxin", api().refreshUserInfo(map()).blockingFirst().getData().getWechat());
    }

    /** WeChat's answer to an auth request (a code only), delivered to WXEntryActivity as WeChat delivers it. */
    private static void answerWechatAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The response carries ERR_OK and the code, as WeChat would send it, and the entry
        // activity must finish as soon as it has passed it on.
        assertTrue(wechatAnswers(resp).isFinishing());
    }

    /** An unknown WeChat account binds a phone first; afterwards WeChat alone logs it in. */
    @Test
    public void logInByWechat() {
        // Deriving the auth code from a fresh phone keeps this WeChat account unknown to the
        // server, so the first pass shows the bind panel.
        String code = "auth-" + freshPhone();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.ll_home_wechat_login);
        answerWechatAuth(code);
        assertEquals(View.VISIBLE, login.findViewById(R.id.cl_wechat_login).getVisibility());

        type(login, R.id.ed_wechat_phone, "13800000001");
        click(login, R.id.tv_wechat_code_send);
        // After the bind code is sent, the WeChat field is filled in by the app and disabled, so
        // the user cannot change it.
        assertEquals("lixiaohe", text(login, R.id.ed_wechat_login_wechat));
        assertFalse(login.findViewById(R.id.ed_wechat_login_wechat).isEnabled());
        type(login, R.id.ed_wechat_login_code, server.lastSmsCode("13800000001"));
        click(login, R.id.btn_now_bind);
        assertMainOpened(login, "13800000001");

        // The same auth code a second time now belongs to a bound account, so WeChat alone reaches
        // the main screen with no bind panel.
        LoginActivity again = launch(LoginActivity.class);
        click(again, R.id.ll_home_wechat_login);
        answerWechatAuth(code);
        assertMainOpened(again, "13800000001");
    }

    /** Code 1 logs in; an error code shows the server's message, stores nothing and stays. */
    @Test
    public void wrongCodeOrEmptyPhoneKeepsTheLoginScreen() {
        LoginActivity login = openPhonePanel();
        // With the phone field empty, sending only shows a prompt and the button stays enabled, so
        // no countdown started.
        click(login, R.id.tv_code_send);
        assertEquals(login.getString(R.string.login_please_in_phone), toast());
        assertTrue(login.findViewById(R.id.tv_code_send).isEnabled());
        type(login, R.id.ed_login_phone, "13800000000");
        // Picks a code that cannot match: 111111 when the last code issued happens to be 000000,
        // otherwise 000000.
        type(login, R.id.ed_login_code, "000000".equals(server.lastSmsCode("13800000000")) ? "111111" : "000000");
        click(login, R.id.btn_login);
        assertEquals("验证码错误或已过期", toast());
        assertNull(nextStarted());
        // A refused login must leave nothing stored in LoginDao.
        assertNull(LoginDao.queryFirstBean());
    }

    /** The phone panel's countdown and the WeChat bind panel's are separate. */
    @Test
    public void eachSendButtonCountsDownItself() {
        LoginActivity login = openPhonePanel();
        type(login, R.id.ed_login_phone, "13800000000");
        click(login, R.id.tv_code_send);
        // The phone panel's countdown is left running while the WeChat panel starts its own; both
        // labels must read 60s, each driven by its own button.
        click(login, R.id.iv_back);
        click(login, R.id.ll_home_wechat_login);
        answerWechatAuth("auth-" + freshPhone());
        type(login, R.id.ed_wechat_phone, "13800000001");
        click(login, R.id.tv_wechat_code_send);
        assertEquals("60s", text(login, R.id.tv_wechat_code_send));
        assertEquals("60s", text(login, R.id.tv_code_send));
    }
}
