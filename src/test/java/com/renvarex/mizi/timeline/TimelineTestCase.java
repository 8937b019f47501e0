package com.renvarex.mizi.timeline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvarex.mizi.AppStart;
import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeTypeModel;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.main.fragment.TimeFragment;
import com.renvarex.mizi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** The timeline screens as the app reaches them, and what the backend holds for them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class TimelineTestCase extends AppTestCase {

    /** Signs an activated account (13800000000: identity approved, no deposit owed) in and opens the Time tab. */
    static MainActivity openTimeTab() {
        return openTimeTabAs("13800000000");
    }

    static MainActivity openTimeTabAs(String phone) {
        signIn(phone);
        MainActivity main = launch(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_time)).setChecked(true);
        idle();
        return main;
    }

    static TimeFragment timeFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimeFragment) return (TimeFragment) f;
        }
        throw new AssertionError("no Time tab");
    }

    /** The list of feed tab 0, 1 or 2 (types 1, 2, 3). */
    static RecyclerView feed(MainActivity main, int tab) {
        Fragment page = timeFragment(main).getChildFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.rl_common);
    }

    @SuppressWarnings("unchecked")
    static List<TimeTypeModel> rows(RecyclerView list) {
        return (List<TimeTypeModel>) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
    }

    static TimeListBean post(TimeTypeModel row) {
        return (TimeListBean) row.getData();
    }

    /** The adapter position of the first row of the given kind for post id. */
    static int rowOf(RecyclerView list, long id, int kind) {
        List<TimeTypeModel> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getItemType() == kind && post(rows.get(i)).getId() == id) return i;
        }
        throw new AssertionError("no row " + kind + " for " + id);
    }

    /** Scrolls the row into view and gives its view. */
    static View rowView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static long publishText(String content) {
        return publish("", 0, content, "", "");
    }

    /** Publishes through ugc/addUgc as the signed-in user; pics and video are JSON [{"path":key}]. */
    static long publish(String topic, int type, String content, String pics, String video) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        params.put("activity_id", topic);
        params.put("path", pics);
        params.put("video", video);
        assertEquals(1, api().publishTime(params).blockingFirst().getCode());
        return newest(4, 0).get(0).getId();
    }

    /** Uploads the bytes as Qiniu's form upload would and gives the JSON the post params take. */
    static String uploaded(byte[] data, String name) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("filename", "image");
        String token = api().getUploadInfo(params).blockingFirst().getData().getToken();
        String key = "test/" + System.nanoTime() + "/" + name;
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("key", key)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), data)).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getPort() + "/").post(body).build()).execute()) {
            assertEquals(200, response.code());
        }
        return "[{\"path\":\"" + key + "\"}]";
    }

    /** A small picture, as a camera or the gallery would hold it. */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Page 1 of Ugc/getList of type for uid (0: the signed-in user), as the backend holds it. */
    static List<TimeListBean> newest(int type, long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", 1);
        params.put("limit", 10);
        if (uid != 0) params.put("uid", uid);
        PagerBean<TimeListBean> page = api().getUGCList(params).blockingFirst().getData();
        return new ArrayList<>(page.getData());
    }

    static TimeListBean detail(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return api().getUgcDetails(params).blockingFirst().getData();
    }

    /**
     * The first intent the app has started since the last look whose target class is this, waited
     * for while work on other threads (downloads, uploads) goes on.
     */
    static Intent started(String className) throws InterruptedException {
        for (int round = 0; round < 100; round++) {
            for (Intent intent; (intent = nextStarted()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) {
                    idle();
                    return intent;
                }
            }
            AppStart.run(Duration.ofMillis(300));
        }
        throw new AssertionError("not started: " + className);
    }

    /** The content of the dialog shown last. */
    static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the view under root that shows this text. */
    static void clickText(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    clickText(((ViewGroup) root).getChildAt(i), label);
                    return;
                } catch (AssertionError notHere) {
                    // keep looking
                }
            }
        }
        throw new AssertionError("no view shows " + label);
    }

    /** Delivers WeChat's answer to a share to WXEntryActivity, the way the SDK hands it over. */
    static void wechatAnswersShare(int errCode) {
        String content = "weixin://sendresp";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdk);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        intent.putExtras(bundle);
        launch(WXEntryActivity.class, intent);
    }

    /** Runs the looper with time passing, for work on other threads (Qiniu, downloads). */
    static void settle() throws InterruptedException {
        AppStart.run(Duration.ofSeconds(2));
    }

    static void save(android.app.Activity activity, String name) throws Exception {
        new File("target/screens").mkdirs();
        AppStart.save(activity, new File("target/screens/" + name + ".png"));
    }
}
