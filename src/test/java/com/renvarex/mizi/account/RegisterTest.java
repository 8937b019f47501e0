/*
 * Walks the three register screens: step one checks the phone by SMS code, step two sends name,
 * WeChat id and superior's phone, and step three shows where the application stands. A new phone
 * goes from step one to step two, while a phone with an application on record goes straight to
 * step three. The application's state is read from the superior's pending list through the API by
 * application, which signs in as the superior and empties the cookie again so the screens that
 * follow act signed out.
 */
package com.renvarex.mizi.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.register.activity.RegisterOneActivity;
import com.renvarex.mizi.ui.register.activity.RegisterThreeActivity;
import com.renvarex.mizi.ui.register.activity.RegisterTwoActivity;
import com.renvarex.mizi.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the three register steps. */
public class RegisterTest extends AppTestCase {

    /** Step one for this phone: asks for the code, types it and submits. */
    private static RegisterOneActivity stepOne(String phone) {
        RegisterOneActivity one = launch(RegisterOneActivity.class);
        type(one, R.id.ed_retister_phone, phone);
        click(one, R.id.tv_register_get_code);
        // The countdown label shows the code request went through before the code is read back
        // from the server.
        assertEquals("60s", text(one, R.id.tv_register_get_code));
        type(one, R.id.ed_register_code, server.lastSmsCode(phone));
        click(one, R.id.btn_register);
        return one;
    }

    /**
     * Returns this phone's entry in the superior's pending list of type 1, or null once no entry
     * has that mobile.
     */
    private static AgentAuditListBean application(String phone) {
        signIn("13800000000");
        List<AgentAuditListBean> list = api().getPendingList(map("type", 1)).blockingFirst().getData().getData();
        // Emptying the cookie undoes the sign-in above for the screens that follow.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "cookie", "");
        for (AgentAuditListBean bean : list) {
            if (bean.getMobile().equals(phone)) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void newUserRegistersAndWaitsForTheSuperior() throws Exception {
        String phone = freshPhone();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        nextStarted(RegisterOneActivity.class);
        RegisterOneActivity one = stepOne(phone);
        assertEquals("验证成功", toast());
        RegisterTwoActivity two = follow(RegisterTwoActivity.class);

        click(two, R.id.tv_register_protocol);
        // protocolDialog is private, so it is read by reflection to reach the dialog's WebView and
        // close button.
        Field field = RegisterTwoActivity.class.getDeclaredField("protocolDialog");
        field.setAccessible(true);
        Dialog protocol = (Dialog) field.get(two);
        WebView page = protocol.findViewById(R.id.wv_webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/protocol_account"));
        // The page engine reports the load done, as WebView does on a device.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // The dialog must still be showing once the load is reported done.
        assertTrue(protocol.isShowing());
        protocol.findViewById(R.id.iv_close).performClick();
        assertFalse(protocol.isShowing());

        type(two, R.id.ed_true_name, "陈一");
        type(two, R.id.ed_wechat, "chenyi");
        type(two, R.id.ed_recommend_phone, "13800000000");
        click(two, R.id.btn_register);
        assertEquals("提交成功", toast());
        RegisterThreeActivity three = follow(RegisterThreeActivity.class);
        assertEquals(three.getString(R.string.login_register_submit_success), text(three, R.id.tv_register_success));
        assertEquals("等待你的上级(13800000000)审核", text(three, R.id.tv_register_detail));
        assertTrue(one.isFinishing());
        assertTrue(two.isFinishing());
        // The server must hold the application as well, with status 1.
        assertEquals(1, application(phone).getStatus());

        click(three, R.id.btn_wechat_send_super);
        // No WeChat client is installed under test, so sending to the superior only shows a toast.
        assertEquals("您还未安装微信客户端！", toast());
        click(three, R.id.tv_register_again_write);
        assertTrue(three.isFinishing());
        // Writing again finishes step three, reopens step two for the same phone and withdraws the
        // application, so the superior's list no longer has it.
        Intent again = nextStarted(RegisterTwoActivity.class);
        assertEquals(phone, again.getStringExtra("mobile"));
        assertNull(application(phone));
    }

    /** Step one routes a known applicant to step three: pending (1), then refused (-2), re-applying. */
    @Test
    public void applicantReturnsToTheResult() {
        String phone = freshPhone();
        // apply files the application through the backend, skipping steps one and two.
        apply(phone, "周二", "13800000000");

        stepOne(phone);
        RegisterThreeActivity pending = follow(RegisterThreeActivity.class);
        assertEquals("等待你的上级(13800000000)审核", text(pending, R.id.tv_register_detail));

        // The id is read first, since application signs in and empties the cookie itself; the
        // rejection then runs under a fresh sign-in, whose cookie is emptied again afterwards.
        Map<String, Object> params = map("id", application(phone).getId());
        signIn("13800000000");
        assertEquals(1, api().rejectAgent(params).blockingFirst().getCode());
        SpUtil.putString(RuntimeEnvironment.getApplication(), "cookie", "");

        stepOne(phone);
        RegisterThreeActivity refused = follow(RegisterThreeActivity.class);
        assertEquals(refused.getString(R.string.login_register_submit_failure), text(refused, R.id.tv_register_success));
        // A refused application offers no write-again link; its WeChat button leads back to step
        // two instead, and the old application is gone.
        assertEquals(View.GONE, refused.findViewById(R.id.tv_register_again_write).getVisibility());
        click(refused, R.id.btn_wechat_send_super);
        nextStarted(RegisterTwoActivity.class);
        assertNull(application(phone));
    }

    /** Empty fields are refused; step one, once left, hears no more events. */
    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // Built through a controller rather than launch, so the test can pause, stop and destroy
        // step one itself at the end.
        ActivityController<RegisterOneActivity> stepOne = Robolectric.buildActivity(RegisterOneActivity.class).setup();
        RegisterOneActivity one = stepOne.get();
        idle();
        // Each tap fills one more field, so each toast names the first field still empty.
        click(one, R.id.btn_register);
        assertEquals(one.getString(R.string.login_please_in_phone), toast());
        type(one, R.id.ed_retister_phone, freshPhone());
        click(one, R.id.btn_register);
        assertEquals(one.getString(R.string.login_please_in_code), toast());

        Intent intent = new Intent(one, RegisterTwoActivity.class).putExtra("mobile", freshPhone());
        RegisterTwoActivity two = launch(RegisterTwoActivity.class, intent);
        click(two, R.id.btn_register);
        assertEquals(two.getString(R.string.login_please_in_name), toast());
        type(two, R.id.ed_true_name, "吴三");
        click(two, R.id.btn_register);
        assertEquals(two.getString(R.string.login_please_in_wechat), toast());
        type(two, R.id.ed_wechat, "wusan");
        click(two, R.id.btn_register);
        assertEquals(two.getString(R.string.login_please_in_referrer_phone), toast());
        type(two, R.id.ed_recommend_phone, "13800000000");
        // The tap on ll_agree leaves the protocol unaccepted, which the last toast reports.
        click(two, R.id.ll_agree);
        click(two, R.id.btn_register);
        assertEquals(two.getString(R.string.login_use_read_protocol), toast());
        // None of the refusals started a screen.
        assertNull(nextStarted());

        // Destroying step one must unregister it from the default EventBus.
        stepOne.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(one));
    }
}
