/*
 * Checks the certificate page of AuthorityActivity. It covers the URL the WebView loads, the
 * reload with ?btn=1 from the right-hand button, and the two JavaScript callbacks registered under
 * the name android. image reads the page from the test server and takes the argument the page
 * passes to a named callback. The test then calls the bridge with exactly what the page would
 * send. WeChat is made to look installed through the package manager before the screen starts.
 */
package com.renvarex.mizi.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.ui.authority.activity.AuthorityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The star certificate page, its reload, and what its share and save buttons call back. */
public class AuthorityTest extends HomeTestCase {

    /** The image the page hands to the named callback. */
    private static String image(String pageUrl, String callback) throws Exception {
        // The group takes the text between the single quotes after the callback name. For example,
        // androidShareCallback('x.png') gives x.png.
        Matcher call = Pattern.compile(callback + "\\('([^']+)'").matcher(new String(readAll(pageUrl), "UTF-8"));
        assertTrue(call.find());
        return call.group(1);
    }

    @Test
    public void certificateReloadShareAndSave() throws Exception {
        signIn("13800000000");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package record under WeChat's name lets the share go on to start an intent aimed at
        // WeChat's image share screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        AuthorityActivity certificate = launch(AuthorityActivity.class);
        WebView page = certificate.findViewById(R.id.wv_webView);
        String url = server.getBaseUrl().replace("api/", "pages/certificate/1");
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        String saved = image(url, "androidPreserveCallback");
        click(certificate, R.id.tv_right);
        assertEquals(url + "?btn=1", shadowOf(page).getLastLoadedUrl());
        String shared = image(url + "?btn=1", "androidShareCallback");

        AuthorityActivity bridge = (AuthorityActivity) shadowOf(page).getJavascriptInterface("android");
        bridge.androidShareCallback(shared);
        idle();
        dialog().findViewById(R.id.ll_share_wx_friend).performClick();

        Intent[] sent = new Intent[1];
        // The share runs off the main thread, so waitFor keeps running the looper until an intent
        // appears. The one-element array lets the lambda hand that intent out.
        waitFor(() -> (sent[0] = nextStarted()) != null);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent[0].getComponent().getClassName());
        assertEquals(1, sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        bridge.androidPreserveCallback(saved);
        // Saving also finishes off the main thread. The toast names the target directory, and the
        // next check proves a file landed there.
        waitFor(() -> ("图片已保存到" + StoragePaths.imageCacheDir).equals(toast()));
        assertTrue(new File(StoragePaths.imageCacheDir).list().length > 0);
    }
}
