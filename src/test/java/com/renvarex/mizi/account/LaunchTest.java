/*
 * Covers the launch screen and the guide. WelcomeActivity asks for storage and phone-state
 * permissions. After the user answers and a delay passes, it closes or routes to another screen.
 * The route depends on the SpUtil first-open flag and on the login that LoginDao holds. The guide
 * test pages through GuideActivity's pager and checks that only the last page shows the button
 * leading to login.
 */
package com.renvarex.mizi.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.welcome.activity.GuideActivity;
import com.renvarex.mizi.ui.welcome.activity.WelcomeActivity;
import com.renvarex.mizi.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the launch screen's permissions and routing, and the guide. */
public class LaunchTest extends AppTestCase {
    private static final String FIRST_OPEN = "SHARE_PRE_IS_FIRST_OPEN_APP";

    /** Opens the launch screen and answers its permission request as the user would. */
    private static WelcomeActivity launchAnswering(int answer) {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // Robolectric records the request instead of showing a system dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);
        // requestPermissions also counts as a started activity. Taking it here leaves later
        // nextStarted calls seeing only the app's own starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // The same answer goes to all three permissions, so a refusal refuses every one.
        int[] results = {answer, answer, answer};
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return welcome;
    }

    private static void waitOnWelcome() {
        // Moves the looper clock on 1500 ms so that delayed posts run. Routing happens only then,
        // which is why the first test finds nothing started before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void firstLaunchAsksPermissionsThenOpensTheGuide() {
        WelcomeActivity welcome = launchAnswering(PackageManager.PERMISSION_GRANTED);
        assertNull(nextStarted());
        waitOnWelcome();
        nextStarted(GuideActivity.class);
        assertTrue(welcome.isFinishing());
        // The flag is set on this first launch, so later launches skip the guide.
        assertTrue(SpUtil.getBoolean(welcome, FIRST_OPEN));
    }

    @Test
    public void refusedPermissionShowsTheToastAndCloses() {
        WelcomeActivity welcome = launchAnswering(PackageManager.PERMISSION_DENIED);
        waitOnWelcome();
        assertEquals(welcome.getString(R.string.permission_get), toast());
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted());
    }

    /** Later launches: no login, a login with a WeChat id, and one without it. */
    @Test
    public void laterLaunchesRouteByTheStoredLogin() {
        // The flag and the granted permissions are set first, so no permission request is started
        // and each launch's only start is its route.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), FIRST_OPEN, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        launch(WelcomeActivity.class);
        waitOnWelcome();
        nextStarted(LoginActivity.class);

        LoginBean login = new LoginBean();
        login.setUid(1L);
        login.setWechat("wangmizi");
        LoginDao.deleteAndInsert(login);
        launch(WelcomeActivity.class);
        waitOnWelcome();
        nextStarted(MainActivity.class);

        // The same uid with an empty WeChat id is treated as a stored login that must end. The app
        // clears the task and empties LoginDao.
        login.setWechat("");
        LoginDao.deleteAndInsert(login);
        launch(WelcomeActivity.class);
        waitOnWelcome();
        Intent logout = nextStarted(LoginActivity.class);
        assertTrue((logout.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(LoginDao.queryAll().isEmpty());
    }

    @Test
    public void guidePagesEndInTheEnterButton() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_login);
        View enter = guide.findViewById(R.id.btn_to_login);
        // There are three pages; only the last one, at position 2, shows the button.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        click(guide, R.id.btn_to_login);
        nextStarted(LoginActivity.class);
        assertTrue(guide.isFinishing());
        // finish() only marks the activity as finishing; it has not been destroyed by the time of
        // this check.
        assertFalse(guide.isDestroyed());
    }
}
