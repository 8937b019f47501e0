package com.renvarex.mizi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvarex.mizi.backend.BackendServer;
import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.util.QiniuUploadUtils;
import com.renvarex.mizi.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric, as a phone would. Robolectric creates
 * MiziApplication from the manifest; the launcher activity starts with the permissions the user
 * would allow, the main looper runs on, and each activity the app starts is started in turn. Each
 * screen reached is written to target/screens/ as a PNG.
 *
 * The backend is the one at system property backend.url, or else the replacement in stubs/backend
 * started in this process. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("backend.url", "");
        if (url.isEmpty()) {
            url = BackendServer.start(0).getBaseUrl();
        }
        ApiClient.mRetrofit = ApiClient.retrofit().newBuilder().baseUrl(url).build();
        QiniuUploadUtils.uploadHost = url.substring(0, url.indexOf("/api/"));
        WXEntryActivity.wxApiHost = QiniuUploadUtils.uploadHost + "/";

        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            run(Duration.ofMillis(500));
            System.out.println("showing: " + type.getName());
            save(activity, new File(dir, n + "-" + type.getSimpleName() + ".png"));
            run(Duration.ofSeconds(3));
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Runs the main looper through the given time, giving background work time to post back. */
    public static void run(Duration time) throws InterruptedException {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
