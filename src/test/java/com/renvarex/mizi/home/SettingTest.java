package com.renvarex.mizi.home;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.ui.helper.HelperActivity;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.setting.activity.AboutActivity;
import com.renvarex.mizi.ui.setting.activity.FeedbackActivity;
import com.renvarex.mizi.ui.setting.activity.ModifyPasswordActivity;
import com.renvarex.mizi.ui.setting.activity.SettingActivity;
import com.renvarex.mizi.util.WechatPayHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the version, the new password, feedback, about and the help centre. */
public class SettingTest extends HomeTestCase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newPasswordBySmsCodeThenLogout() {
        String phone = newAgent(null);
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.msv_app_version).findViewById(R.id.tv_right_text)).getText().toString());
        click(setting, R.id.siv_modify_password);
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, nextStarted());
        assertEquals("+86 " + phone, text(modify, R.id.tv_phone_number));
        click(modify, R.id.tv_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("60S", text(modify, R.id.tv_get_code));

        type(modify, R.id.et_code, server.lastSmsCode(phone));
        type(modify, R.id.et_password, "mizi2024");
        click(modify, R.id.tv_confirm);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(modify.isFinishing());
        assertEquals(1, api().login(map("telcode", "86", "status", 2, "username", phone,
                "password", WechatPayHelper.md5("mizi2024"))).blockingFirst().getCode());
    }

    @Test
    public void passwordAndFeedbackInputChecks() {
        signIn("13800000000");
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class);
        String[][] inputs = {{"", "mizi2024", "请输入验证码"}, {"123456", "", "密码不能为空"}, {"123456", "12345", "密码不能少于6位"}};
        for (String[] input : inputs) {
            type(modify, R.id.et_code, input[0]);
            type(modify, R.id.et_password, input[1]);
            click(modify, R.id.tv_confirm);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(modify.isFinishing());

        FeedbackActivity feedback = launch(FeedbackActivity.class);
        type(feedback, R.id.et_content, "  ");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void feedbackWithPictureIsUploadedThenSent() throws Exception {
        signIn("13800000000");
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.tv_title));
        type(feedback, R.id.et_content, "希望增加夜间模式");
        click(feedback, R.id.tv_add_picture);
        pick(feedback, picture("feedback.jpg"));
        assertEquals(2, ((LinearLayout) feedback.findViewById(R.id.ll_pictures)).getChildCount());
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndHelpCentre() throws Exception {
        signIn("13800000000");
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("米子 V1.0", text(about, R.id.tv_version));

        HelperActivity help = launch(HelperActivity.class);
        String url = shadowOf((WebView) help.findViewById(R.id.wv_webView)).getLastLoadedUrl();
        assertEquals(server.getBaseUrl().replace("api/", "pages/help"), url);
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<title>帮助中心</title>"));
        }
    }
}
