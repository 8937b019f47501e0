/*
 * Tests the version check. From settings, the offered release is downloaded and handed to the
 * package installer. From the main screen, an optional offer can be put off, while a forced one,
 * made by rewriting the release's type to 2, comes back on every resume. The fetched release lives
 * in the VersionBean singleton, which is cleared after each test, and both tests share the
 * download helper.
 */
package com.renvarex.mizi.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.setting.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/** The version check: the offer, the download of the release, and the forced release. */
public class UpdateTest extends HomeTestCase {

    /**
     * Clears the release singleton so that a release fetched in one test does not carry into the
     * next.
     */
    @After
    public void forgetRelease() {
        VersionBean.setVersionBean(null);
    }

    /** Says yes to the offer, and to downloading over the mobile network; returns the progress dialog. */
    private static Dialog download(Dialog offer) {
        click(offer, R.id.tv_update_now);
        // The second dialog asks about downloading over the mobile network; its continue button
        // starts the download.
        clickText(latestDialogView(), "继续下载");
        // The progress dialog is the shown one that holds a hide button; null is returned if there
        // is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_hide) != null) return dialog;
        }
        return null;
    }

    @Test
    public void settingsCheckDownloadsTheReleaseAndInstallsIt() throws Exception {
        signIn("13800000000");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.msv_app_version);
        Dialog offer = dialog();
        assertEquals("发现新版本 1.1.0", text(offer, R.id.tv_new_version));
        // For an optional release, the progress dialog can be hidden.
        assertEquals(View.VISIBLE, download(offer).findViewById(R.id.tv_hide).getVisibility());

        // Once the download is done, the next started intent is the install view for an APK.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved mizi.apk must match, byte for byte, what the release's package URL serves.
        assertArrayEquals(readAll(VersionBean.getInstance().getPackage_url()),
                Files.readAllBytes(Paths.get(StoragePaths.downloadDir, "mizi.apk")));
    }

    @Test
    public void onlyForcedReleaseCannotBePutOffAndReturnsOnResume() {
        server.markPaid("13800000000");
        signIn("13800000000");
        // setup takes the main activity to resumed, where the check runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Dialog optional = dialog();
        assertEquals("以后再说", text(optional, R.id.tv_no_update));
        optional.findViewById(R.id.tv_no_update).performClick();
        // Once put off, the optional offer does not come back on the next resume.
        controller.pause().resume();
        idle();
        assertNull(dialog());

        // The forced release is the current one copied through a JSON tree with only type changed
        // to 2, so every other field stays the same.
        JsonObject forced = new Gson().toJsonTree(VersionBean.getInstance()).getAsJsonObject();
        forced.addProperty("type", 2);
        VersionBean.setVersionBean(new Gson().fromJson(forced, VersionBean.class));
        controller.pause().resume();
        idle();
        Dialog first = dialog();
        assertEquals("退出应用", text(first, R.id.tv_no_update));
        // A forced download cannot be hidden.
        assertEquals(View.GONE, download(first).findViewById(R.id.tv_hide).getVisibility());
        controller.pause().resume();
        idle();
        // Each resume shows a new forced dialog, not the old one again.
        assertNotSame(first, dialog());
        assertEquals("退出应用", text(dialog(), R.id.tv_no_update));
    }
}
