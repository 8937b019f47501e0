package com.renvarex.mizi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarex.mizi.backend.BackendServer;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.http.ApiStores;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.OpenAgencyBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.util.QiniuUploadUtils;
import com.renvarex.mizi.util.WechatPayHelper;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own classes under Robolectric against the backend replacement, started once in
 * this process. Requests run on the calling thread; their results reach the screens when the main
 * looper runs (idle()).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiziTestApplication.class, qualifiers = "w360dp-h640dp")
public abstract class AppTestCase {

    protected static final String FOUNDER = "13800000000";
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);

    protected static BackendServer server;

    @Before
    public void connectBackend() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        ApiClient.mRetrofit = ApiClient.retrofit().newBuilder().baseUrl(server.getBaseUrl()).build();
        QiniuUploadUtils.uploadHost = "http://127.0.0.1:" + server.getPort();
        WXEntryActivity.wxApiHost = QiniuUploadUtils.uploadHost + "/";
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * StoragePaths keeps the external storage of the test that first loaded it, while each test
     * gets its own; this test's is pointed back there, so FileProvider's roots hold the app's files.
     */
    @Before
    public void keepExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.rootDir).getParent());
    }

    /** Runs what the last click posted too: ButterKnife takes no click until that has run. */
    @After
    public void finishTest() {
        idle();
        RxJavaPlugins.reset();
    }

    /** Runs what the main looper holds now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static ApiStores api() {
        return ApiClient.retrofit().create(ApiStores.class);
    }

    /** The app's client pointed at an address of this machine where nothing answers, as without network. */
    protected static Retrofit offline() {
        return ApiClient.retrofit().newBuilder().baseUrl("http://127.0.0.1:1/api/").build();
    }

    /** Runs the main looper through the given time, for work posted from other threads or delayed. */
    protected static void run(long millis) throws InterruptedException {
        AppStart.run(Duration.ofMillis(millis));
    }

    /** Runs the looper with time passing, for animations and work on other threads (Qiniu, downloads). */
    protected static void settle() throws InterruptedException {
        run(2000);
    }

    /** The next activity the app started, which must be one of this type. */
    protected static Intent nextStarted(Class<?> type) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity the app has just started, with the app's intent. */
    protected static <T extends Activity> T follow(Class<T> type) {
        return launch(type, nextStarted(type));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view under root that shows this text. */
    protected static void clickText(View root, String text) {
        View view = showing(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    private static View showing(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View view = showing(((ViewGroup) root).getChildAt(i), text);
                if (view != null) return view;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last dialog opened that still shows. */
    protected static Dialog dialog() {
        return dialog(Dialog.class);
    }

    /** The last dialog of this type opened that still shows. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    /** The content of the last dialog opened that still shows. */
    protected static View latestDialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** Turns the pager to this page and gives the page's view. */
    protected static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** A small picture, as a camera or the gallery would hold it. */
    protected static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A small picture in the app's cache, as the gallery would hand one over. */
    protected static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), png(0));
        return file;
    }

    /** What the backend serves at this url. */
    protected static byte[] readAll(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** Delivers WeChat's answer to WXEntryActivity, the way the SDK hands it over. */
    protected static WXEntryActivity wechatAnswers(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return launch(WXEntryActivity.class, intent);
    }

    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** A phone number no account or application has used yet. */
    protected static String freshPhone() {
        return String.valueOf(13900000000L + PHONES.incrementAndGet() % 100000000L);
    }

    /** Asks for an SMS code for the phone, as the login and register screens do, and gives the code sent. */
    protected static String smsCode(String phone) {
        assertEquals(1, api().getSendCode(map("mobile", phone, "telcode", "86")).blockingFirst().getCode());
        return server.lastSmsCode(phone);
    }

    /** Logs the account in by SMS code, as LoginPresenter does, and stores the login. */
    protected static LoginBean signIn(String phone) {
        CommonResponse<LoginBean> response = api().login(map("telcode", "86", "status", 1, "username", phone,
                "sms_code", smsCode(phone))).blockingFirst();
        assertEquals(response.getMsg(), 1, response.getCode());
        LoginDao.deleteAndInsert(response.getData());
        LoginBean.setLoginBean(response.getData());
        return response.getData();
    }

    /** Logs in by password as LoginPresenter does, storing nothing. */
    protected static CommonResponse<LoginBean> passwordLogin(String phone, String password) {
        return api().login(map("telcode", "86", "status", 2, "username", phone,
                "password", WechatPayHelper.md5(password))).blockingFirst();
    }

    /** Opens an agent under the signed-in account through user/openAgen, as DredgeAgencyActivity does. */
    protected static void open(String phone, String name, int level) {
        CommonResponse<OpenAgencyBean> response = api().openAgency(map("telcode", "86", "user_name", phone,
                "real_name", name, "level", level)).blockingFirst();
        assertEquals(response.getMsg(), 1, response.getCode());
    }

    /** An account the seeded founder opens for this phone, as DredgeAgencyActivity does: no password, no WeChat id. */
    protected static void openAccount(String phone) {
        signIn(FOUNDER);
        open(phone, "赵新", 2);
    }

    /** Asks to join under the agent of agentMobile, as the registration screens do; the request waits for that agent. */
    protected static void apply(String phone, String name, String agentMobile) {
        assertEquals(1, api().checkAgent(map("mobile", phone, "telcode", "86", "sms_code", smsCode(phone)))
                .blockingFirst().getCode());
        CommonResponse<?> response = api().register(map("agent_mobile", agentMobile, "name", name,
                "wechat", "wx" + phone, "mobile", phone)).blockingFirst();
        assertEquals(response.getMsg(), 1, response.getCode());
    }

    /** Uploads the bytes as the app's Qiniu uploads do and gives the key the backend keeps them under. */
    protected static String upload(byte[] data, String name) {
        String token = api().getUploadInfo(map("filename", "image")).blockingFirst().getData().getToken();
        String key = "test/" + System.nanoTime() + "/" + name;
        assertTrue(QiniuUploadUtils.getUploadManager().syncPut(data, key, token, null).isOK());
        return key;
    }

    /**
     * A new level-2 agent (deposit owed) of the seeded founder, signed in. Given an ID number, it
     * has also sent its identity with both photos uploaded; the backend reviews it on the next read.
     */
    protected static String newAgent(String idNumber) {
        String phone = freshPhone();
        openAccount(phone);
        signIn(phone);
        if (idNumber != null) {
            assertEquals(1, api().realNameAuthen(map("real_name", "赵新", "number", idNumber, "id_type", 1,
                    "front_photo", upload(new byte[]{1}, "front_photo.jpg"),
                    "back_photo", upload(new byte[]{1}, "back_photo.jpg"))).blockingFirst().getCode());
        }
        return phone;
    }
}
