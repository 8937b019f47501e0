/*
 * Checks the mine tab of MainActivity for the fixed account. It covers the name, level and growth
 * text taken from the stored login and the points API, and the guide image laid over the window.
 * It also covers the app share sent to the recording WeChat object and the screens the entries
 * open. mine launches the screen and switches to the tab. top returns the last child of the
 * window's decor view, which is where the guide shows.
 */
package com.renvarex.mizi.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.ui.authority.activity.AuthorityActivity;
import com.renvarex.mizi.ui.helper.HelperActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.setting.activity.AboutActivity;
import com.renvarex.mizi.ui.setting.activity.SettingActivity;
import com.renvarex.mizi.ui.user.activity.MinePointsActivity;
import com.renvarex.mizi.ui.user.activity.UserDataActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: the header from the stored login, the growth bar, the guide, sharing, the entries. */
public class MineTest extends HomeTestCase {

    private static MainActivity mine() throws InterruptedException {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        settle();
        return main;
    }

    private static View top(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The last child is drawn on top, so a guide added over the content is found here.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void headerGrowthGuideShareAndEntries() throws Exception {
        installWechat();
        signIn("13800000000");
        MinePointsBean points = api().minePoints().blockingFirst().getData();
        MainActivity main = mine();
        assertEquals("王米子", text(main, R.id.tv_user_name));
        assertEquals("联合创始人", text(main, R.id.tv_agent_level));
        // The text joins score and mark from the points API. For example, a score of 120 and a
        // mark of 500 give 成长值 120/500.
        assertEquals("成长值 " + points.getScore() + "/" + points.getMark(), text(main, R.id.tv_growth_value));

        View guide = top(main);
        assertEquals(R.drawable.pic_guide_mime, shadowOf(((ImageView) guide).getDrawable()).getCreatedFromResId());
        guide.performClick();
        // The tap takes the guide away, and a second launch of the tab does not show it again.
        assertNotSame(guide, top(main));
        assertFalse(top(mine()) instanceof ImageView);

        click(main, R.id.siv_app_share);
        // The share goes out off the main thread, so the test waits for the first recorded
        // request.
        waitFor(() -> !sentToWechat.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWechat.get(0);
        assertEquals("米子", req.message.title);
        assertEquals(server.getBaseUrl().replace("api/", "pages/download"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        int[] entries = {R.id.iv_setting, R.id.cl_user_data, R.id.cl_points, R.id.siv_certificate, R.id.siv_help_center, R.id.siv_about};
        Class<?>[] screens = {SettingActivity.class, UserDataActivity.class, MinePointsActivity.class, AuthorityActivity.class,
                HelperActivity.class, AboutActivity.class};
        // entries and screens are paired by index, and each click must start the screen at the
        // same index.
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            nextStarted(screens[i]);
        }
    }
}
