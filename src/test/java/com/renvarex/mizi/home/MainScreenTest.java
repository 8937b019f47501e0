/*
 * Checks how MainActivity gates its tabs. While an account's identity or deposit is still
 * outstanding, an AccountDialog shows and the other tabs and the publish button stay shut. Once
 * server.markPaid records the deposit and the screen resumes, they open. start builds, sets up and
 * idles the screen and returns its controller, so a test can pause and resume it. drag feeds a
 * touch gesture to the home list to show the tab bar sliding out and back.
 */
package com.renvarex.mizi.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.renvarex.mizi.R;
import com.renvarex.mizi.ui.authority.activity.ApproveNumberDataActivity;
import com.renvarex.mizi.ui.deposit.activity.DepositActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.time.activity.PublishTimeActivity;
import com.renvarex.mizi.widget.dialog.AccountDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen's four tabs and the activation that opens all but home. */
public class MainScreenTest extends HomeTestCase {

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the work the screen posts at start, so the dialog the tests look for is
        // already shown.
        idle();
        return controller;
    }

    private static boolean checked(MainActivity main, int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    @Test
    public void depositOwedKeepsTabsClosedUntilPaid() {
        String phone = newAgent("11010119900101123X");
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        AccountDialog account = dialog(AccountDialog.class);
        assertNotNull(account);
        assertEquals("手机：" + phone, text(account, R.id.tv_user_phone));
        assertEquals("已完成", text(account, R.id.tv_two_identity_is_complete));
        assertEquals("未完成", text(account, R.id.tv_two_deposit_is_complete));

        account.dismiss();
        click(main, R.id.rb_mine);
        // Both taps are refused while the deposit is owed: home stays checked and no screen is
        // started.
        click(main, R.id.iv_publish);
        assertTrue(checked(main, R.id.rb_home));
        assertFalse(checked(main, R.id.rb_mine));
        assertNull(nextStarted());
        // The dismissed dialog's button still answers a click and leads to the deposit screen.
        click(account, R.id.btn_next);
        nextStarted(DepositActivity.class);

        server.markPaid(phone);
        // Pausing and resuming makes the screen check the account again, and it now counts as
        // paid.
        controller.pause().resume();
        idle();
        click(main, R.id.rb_mine);
        assertTrue(checked(main, R.id.rb_mine));
        assertEquals("赵新", text(main, R.id.tv_user_name));
        click(main, R.id.iv_publish);
        nextStarted(PublishTimeActivity.class);
    }

    @Test
    public void identityNotApprovedLeadsToApproval() {
        // Both a missing number and a short one leave the identity step undone, so the button
        // reads 去实名认证 either way.
        for (String number : new String[]{null, "123"}) {
            newAgent(number);
            MainActivity main = start().get();
            AccountDialog account = dialog(AccountDialog.class);
            assertEquals("去实名认证", text(account, R.id.btn_next));
            click(account, R.id.btn_next);
            nextStarted(ApproveNumberDataActivity.class);
            main.finish();
        }
    }

    @Test
    public void draggingTheHomeListHidesTheTabBarAndBringsItBack() throws Exception {
        server.markPaid("13800000000");
        signIn("13800000000");
        MainActivity main = start().get();
        View list = page(main.findViewById(R.id.vp_home), 0).findViewById(R.id.rv_home_content);
        View tabs = main.findViewById(R.id.rg_main);
        drag(list, -300);
        run(1000);
        // Dragging up by 300 pixels slides the tab bar down by its own height, out of sight.
        // Dragging down brings it back to 0. Both checks allow half a pixel.
        assertEquals(tabs.getHeight(), tabs.getTranslationY(), 0.5f);
        drag(list, 300);
        run(1000);
        assertEquals(0f, tabs.getTranslationY(), 0.5f);
    }

    /** A finger put down in the middle of the view and moved by dy in small steps. */
    private static void drag(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of dy each, 10 ms apart, followed by the release at y + dy 110 ms
        // after the press. For dy -300, the finger ends 300 pixels above the middle.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    @Test
    public void paidAccountIsActivatedAtOnce() {
        server.markPaid("13800000000");
        signIn("13800000000");
        MainActivity main = start().get();
        // With the deposit marked paid before start, no dialog shows and the mine tab is checked
        // on the first tap.
        assertNull(dialog(AccountDialog.class));
        click(main, R.id.rb_mine);
        assertTrue(checked(main, R.id.rb_mine));
    }
}
