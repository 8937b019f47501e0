package com.renvarex.mizi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renvarex.mizi.backend.BackendServer;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.http.ApiStores;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.util.QiniuUploadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own classes under Robolectric against the backend replacement, started once in
 * this process. Requests run on the calling thread; their results reach the screens when the main
 * looper runs (idle()).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiziTestApplication.class, qualifiers = "w360dp-h640dp")
public abstract class AppTestCase {

    protected static BackendServer server;

    @Before
    public void connectBackend() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        ApiClient.mRetrofit = ApiClient.retrofit().newBuilder().baseUrl(server.getBaseUrl()).build();
        QiniuUploadUtils.uploadHost = "http://127.0.0.1:" + server.getPort();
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

    /** Logs the account in by SMS code, as LoginPresenter does, and stores the login. */
    @SuppressWarnings("unchecked")
    protected static LoginBean signIn(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("telcode", "86");
        assertEquals(1, api().getSendCode(params).blockingFirst().getCode());
        params.clear();
        params.put("telcode", "86");
        params.put("status", 1);
        params.put("username", phone);
        params.put("sms_code", server.lastSmsCode(phone));
        CommonResponse<LoginBean> response = api().login(params).blockingFirst();
        assertEquals(response.getMsg(), 1, response.getCode());
        LoginDao.deleteAndInsert(response.getData());
        LoginBean.setLoginBean(response.getData());
        return response.getData();
    }
}
