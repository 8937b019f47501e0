package com.renvarex.mizi.timeline;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.renvarex.mizi.AppStart;
import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeTypeModel;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.main.fragment.TimeFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The timeline screens as the app reaches them, and what the backend holds for them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class TimelineTestCase extends AppTestCase {

    /** Signs the founder (13800000000: identity approved) in, its deposit paid by markPaid, and opens the Time tab. */
    static MainActivity openTimeTab() {
        return openTimeTabAs("13800000000");
    }

    static MainActivity openTimeTabAs(String phone) {
        server.markPaid(phone);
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

    static long publishText(String content) {
        return publish("", 0, content, "", "");
    }

    /** Publishes through ugc/addUgc as the signed-in user; pics and video are JSON [{"path":key}]. */
    static long publish(String topic, int type, String content, String pics, String video) {
        assertEquals(1, api().publishTime(map("type", type, "content", content, "activity_id", topic, "path", pics,
                "video", video)).blockingFirst().getCode());
        return newest(4, 0).get(0).getId();
    }

    /** Uploads the bytes as Qiniu's form upload would and gives the JSON the post params take. */
    static String uploaded(byte[] data, String name) {
        return "[{\"path\":\"" + upload(data, name) + "\"}]";
    }

    /** Page 1 of Ugc/getList of type for uid (0: the signed-in user), as the backend holds it. */
    static List<TimeListBean> newest(int type, long uid) {
        Map<String, Object> params = map("type", type, "page", 1, "limit", 10);
        if (uid != 0) params.put("uid", uid);
        PagerBean<TimeListBean> page = api().getUGCList(params).blockingFirst().getData();
        return new ArrayList<>(page.getData());
    }

    static TimeListBean detail(long id) {
        return api().getUgcDetails(map("id", id)).blockingFirst().getData();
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
            run(300);
        }
        throw new AssertionError("not started: " + className);
    }

    /** Delivers WeChat's answer to a share to WXEntryActivity, the way the SDK hands it over. */
    static void wechatAnswersShare(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        wechatAnswers(resp);
    }

    static void save(android.app.Activity activity, String name) throws Exception {
        new File("target/screens").mkdirs();
        AppStart.save(activity, new File("target/screens/" + name + ".png"));
    }
}
