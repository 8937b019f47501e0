/*
 * Exercises the settings screens with the server behind them. It covers changing the password by
 * SMS code, which ends on the login screen, and the input checks of the password and feedback
 * forms. It also covers a feedback with a picture whose upload first fails offline and then
 * succeeds, and the about and help pages. The failure comes from putting an offline ApiStores into
 * the presenter's apiStores field by reflection and restoring the saved one afterwards.
 */
package com.renvarex.mizi.home;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renvarex.mizi.R;
import com.renvarex.mizi.http.ApiStores;
import com.renvarex.mizi.ui.helper.HelperActivity;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.setting.activity.AboutActivity;
import com.renvarex.mizi.ui.setting.activity.FeedbackActivity;
import com.renvarex.mizi.ui.setting.activity.ModifyPasswordActivity;
import com.renvarex.mizi.ui.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the version, the new password, feedback, about and the help centre. */
public class SettingTest extends HomeTestCase {

    @Test
    public void newPasswordBySmsCodeThenLogout() {
        String phone = newAgent(null);
        SettingActivity setting = launch(SettingActivity.class);
        // The version is the right-hand text inside the version row, not a view of the activity
        // itself.
        assertEquals("1.0", text(setting.findViewById(R.id.msv_app_version), R.id.tv_right_text));
        click(setting, R.id.siv_modify_password);
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, nextStarted());
        assertEquals("+86 " + phone, text(modify, R.id.tv_phone_number));
        click(modify, R.id.tv_get_code);
        assertEquals("验证码已发送", toast());
        // Once a code is sent, the button shows the countdown, starting at 60 seconds.
        assertEquals("60S", text(modify, R.id.tv_get_code));

        // The code is read back from the server for this phone, so the form gets the one that was
        // really sent.
        type(modify, R.id.et_code, server.lastSmsCode(phone));
        type(modify, R.id.et_password, "mizi2024");
        click(modify, R.id.tv_confirm);
        assertEquals("密码修改成功", toast());
        // A successful change sends the user to login and closes the form; logging in with the new
        // password then returns code 1.
        nextStarted(LoginActivity.class);
        assertTrue(modify.isFinishing());
        assertEquals(1, passwordLogin(phone, "mizi2024").getCode());
    }

    @Test
    public void passwordAndFeedbackInputChecks() {
        signIn("13800000000");
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class);
        // Each row is code, password and expected toast. The order shows the code is checked
        // first, then an empty password, then length, where "12345" is five characters, one short
        // of six.
        String[][] inputs = {{"", "mizi2024", "请输入验证码"}, {"123456", "", "密码不能为空"}, {"123456", "12345", "密码不能少于6位"}};
        for (String[] input : inputs) {
            type(modify, R.id.et_code, input[0]);
            type(modify, R.id.et_password, input[1]);
            click(modify, R.id.tv_confirm);
            assertEquals(input[2], toast());
        }
        // No case may close the form.
        assertFalse(modify.isFinishing());

        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // Spaces alone count as no content.
        type(feedback, R.id.et_content, "  ");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入您的意见或建议", toast());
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
        // One picked picture leaves two children in the picture row.
        assertEquals(2, ((LinearLayout) feedback.findViewById(R.id.ll_pictures)).getChildCount());

        // Without network the upload token cannot be had: the upload fails and can be sent again.
        Object presenter = ReflectionHelpers.getField(feedback, "presenter");
        ApiStores online = ReflectionHelpers.getField(presenter, "apiStores");
        ReflectionHelpers.setField(presenter, "apiStores", offline().create(ApiStores.class));
        click(feedback, R.id.btn_submit);
        assertEquals("上传失败", toast());
        // No dialog shows after the failed upload, and the form stays open so it can be sent
        // again.
        assertNull(dialog());
        assertFalse(feedback.isFinishing());
        ReflectionHelpers.setField(presenter, "apiStores", online);
        click(feedback, R.id.btn_submit);
        // The second send uses the saved online ApiStores and completes asynchronously, so the
        // test waits until the activity finishes.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void aboutAndHelpCentre() throws Exception {
        signIn("13800000000");
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("米子 V1.0", text(about, R.id.tv_version));

        HelperActivity help = launch(HelperActivity.class);
        String url = shadowOf((WebView) help.findViewById(R.id.wv_webView)).getLastLoadedUrl();
        // The help page address is the server's base URL with its api/ part replaced, so a base
        // ending in api/ gives the same base ending in pages/help.
        assertEquals(server.getBaseUrl().replace("api/", "pages/help"), url);
        // The page is fetched and decoded as UTF-8 to check its title.
        assertTrue(new String(readAll(url), "UTF-8").contains("<title>帮助中心</title>"));
    }
}
