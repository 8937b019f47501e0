package com.renvarex.mizi.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvarex.mizi.AppStart;
import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.OpenAgencyBean;
import com.renvarex.mizi.ui.main.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;

/**
 * The business area's tests start from accounts of their own: a new agent under the seeded founder,
 * opened, identified and (when asked) paid through the backend, as the app and a test's own
 * markPaid call would.
 */
abstract class BusinessTestCase extends AppTestCase {

    static final String FOUNDER = "13800000000";
    private static final Random RANDOM = new Random();

    /** Runs what the last click posted: ButterKnife takes clicks again only once its post has run. */

    static String freshPhone() {
        return "136" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Opens an agent under the signed-in account through user/openAgen, as DredgeAgencyActivity does. */
    static void open(String phone, String name, int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("telcode", "86");
        params.put("user_name", phone);
        params.put("real_name", name);
        params.put("level", level);
        CommonResponse<OpenAgencyBean> response = api().openAgency(params).blockingFirst();
        assertEquals(response.getMsg(), 1, response.getCode());
    }

    /** Asks to join under the agent of agentMobile, as the registration screens do; the request waits for that agent. */
    static void apply(String phone, String name, String agentMobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("telcode", "86");
        assertEquals(1, api().getSendCode(params).blockingFirst().getCode());
        params.put("sms_code", server.lastSmsCode(phone));
        assertEquals(1, api().checkAgant(params).blockingFirst().getCode());
        params.clear();
        params.put("agent_mobile", agentMobile);
        params.put("name", name);
        params.put("wechat", "wx" + phone);
        params.put("mobile", phone);
        CommonResponse<?> response = api().register(params).blockingFirst();
        assertEquals(response.getMsg(), 1, response.getCode());
    }

    /** A new level-2 agent under the founder, identity approved and signed in; its deposit paid if asked. */
    static LoginBean newAgent(String name, boolean paid) throws Exception {
        signIn(FOUNDER);
        String phone = freshPhone();
        open(phone, name, 2);
        signIn(phone);
        // The seed's ID photos are stored on the server once served, as an upload would store them.
        for (String photo : new String[]{"seed/id-front.png", "seed/id-back.png"}) {
            try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/files/" + photo).openStream()) {
                in.read();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id_type", 1);
        params.put("real_name", name);
        params.put("number", "110101199001011234");
        params.put("front_photo", "seed/id-front.png");
        params.put("back_photo", "seed/id-back.png");
        assertEquals(1, api().realNameAuthen(params).blockingFirst().getCode());
        if (paid) {
            server.markPaid(phone);
        }
        return signIn(phone);
    }

    /** MainActivity with its business tab tapped; the activities started so far are passed over. */
    static MainActivity businessTab() throws InterruptedException {
        MainActivity main = launch(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_business)).performClick();
        run(300);
        while (nextStarted() != null) {
        }
        return main;
    }

    /** Starts the activity that the app asked for with this intent. */
    static <T extends Activity> T follow(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** The dialog now showing that holds the view id. */
    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog showing with " + id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper through the given time, for work posted from other threads or delayed. */
    static void run(long millis) throws InterruptedException {
        AppStart.run(Duration.ofMillis(millis));
    }
}
