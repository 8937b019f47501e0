/*
 * Covers a topic's detail page and the two screens that list topics. Topics are opened by
 * openTopic with an explicit intent, their backend state is read with info(), and entries()
 * exposes the grid adapter's own list so that order and paging can be checked against it; the
 * detail tests reuse these helpers. Entries are first published through the API, then ranking by
 * likes, ordering by id after the sort switch, the rules dialog, share counting, a page answered
 * after the switch and an entry opened without topic info are checked.
 */
package com.renvarex.mizi.timeline;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.model.bean.ActivityInfoBean;
import com.renvarex.mizi.model.bean.ActivityListBean;
import com.renvarex.mizi.model.bean.TopicSearchBean;
import com.renvarex.mizi.ui.time.activity.TimeDetailActivity;
import com.renvarex.mizi.ui.time.activity.TopicDetailActivity;
import com.renvarex.mizi.ui.time.activity.TopicSearchActivity;
import com.renvarex.mizi.ui.topicality.activity.TopicalityListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: a topic's page; the topic lists started by intent. */
public class TopicTest extends TimelineTestCase {

    @Test
    public void topicShowsInfoRankedAndTimedEntriesRulesAndCountsAShare() throws Exception {
        signIn("13800000000");
        String pic = uploaded(png(Color.YELLOW), "t.png");
        // Twelve entries go into topic 1; the first page is asserted to hold twelve, and a further
        // scroll must then load more.
        for (int i = 0; i < 12; i++) publish("1", 1, "打卡 " + i, pic, "");
        TopicDetailActivity topic = openTopic("1");
        save(topic, "topic-detail");
        View root = topic.getWindow().getDecorView();
        ActivityInfoBean info = info("1");
        assertEquals(info.getDescribe(), text(root, R.id.tv_describe));
        assertEquals(topic.getString(R.string.praise) + " " + info.getLikes_count(), text(root, R.id.tv_praise_count));
        assertEquals(topic.getString(R.string.i_want_to_participate), text(root, R.id.tv_participate));

        RecyclerView grid = topic.findViewById(R.id.recycler_view);
        List<ActivityListBean> ranked = entries(grid);
        assertEquals(12, ranked.size());
        // Ranked order means likes never increase down the grid.
        for (int i = 1; i < ranked.size(); i++) assertTrue(ranked.get(i - 1).getLikes_count() >= ranked.get(i).getLikes_count());
        grid.scrollBy(0, 100000);
        idle();
        assertTrue(entries(grid).size() > 12);

        click(topic, R.id.tv_switch);
        assertEquals(topic.getString(R.string.sort_by_time), text(root, R.id.tv_sort_type));
        List<ActivityListBean> timed = entries(grid);
        assertEquals(12, timed.size());
        // After the switch, ids must strictly decrease, so newer entries come first.
        for (int i = 1; i < timed.size(); i++) assertTrue(Long.parseLong(timed.get(i - 1).getId()) > Long.parseLong(timed.get(i).getId()));

        topic.findViewById(R.id.tv_detail).performClick();
        // The rules dialog is the latest dialog shown, and its WebView must have been given HTML
        // that contains the rules heading.
        WebView rules = ShadowDialog.getLatestDialog().findViewById(R.id.wv_webView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("活动规则"));

        shadowOf(topic).clickMenuItem(R.id.menu_share);
        idle();
        // Without the messaging client installed the share only shows a toast; the success answer
        // (errCode 0) delivered afterwards must still count the share on the backend and in the
        // label.
        assertEquals("您还未安装微信客户端！", toast());
        wechatAnswersShare(0);
        assertEquals(info.getShare_count() + 1, info("1").getShare_count());
        assertEquals(topic.getString(R.string.share) + " " + (info.getShare_count() + 1), text(root, R.id.tv_share_count));

        TopicDetailActivity preheat = openTopic("3");
        // Topic 3 shows the preheat label in place of the participate button.
        assertEquals(topic.getString(R.string.time_event_preheat), text(preheat.getWindow().getDecorView(), R.id.tv_participate));
    }

    @Test
    public void topicListsStartedByIntentShowWhatTheyLoad() throws Exception {
        signIn("13800000000");
        TopicSearchActivity search = launch(TopicSearchActivity.class);
        settle();
        save(search, "topic-search");
        // Page 1 with limit 10 read straight from the backend is what the search list must show,
        // in the same order.
        List<TopicSearchBean> topics = api().getActivity(map("page", 1, "limit", 10)).blockingFirst().getData().getData();
        RecyclerView list = search.findViewById(R.id.rv_topic_list);
        assertEquals(topics.size(), list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(topics.get(0).getTitle(), text(first, R.id.tv_title));
        first.performClick();
        Intent open = nextStarted(TopicDetailActivity.class);
        assertEquals(topics.get(0).getId(), open.getStringExtra("topic_id"));

        TopicalityListActivity topicality = launch(TopicalityListActivity.class);
        save(topicality, "topicality");
        RecyclerView grid = topicality.findViewById(R.id.rl_common);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.isShown());
    }

    /** The ranked page 2 asked for just before the switch to the timed sort is shown as ranked. */
    @Test
    public void aPageAnsweredAfterTheSortSwitchKeepsItsOwnSort() {
        signIn("13800000000");
        String pic = uploaded(png(Color.GREEN), "s.png");
        // Thirteen entries, so a ranked page 2 exists behind the first twelve.
        for (int i = 0; i < 13; i++) publish("1", 1, "换个排序 " + i, pic, "");
        TopicDetailActivity topic = openTopic("1");
        View root = topic.getWindow().getDecorView();
        RecyclerView grid = topic.findViewById(R.id.recycler_view);
        List<ActivityListBean> first = entries(grid);
        // The scroll asks for ranked page 2 and the switch is tapped before that answer arrives.
        grid.scrollBy(0, 100000);
        topic.findViewById(R.id.tv_switch).performClick();
        // Runs main-looper tasks one at a time, at most 20, until entries() returns a different
        // list object, meaning an answer has replaced the data; the label must still say rank at
        // that point.
        for (int i = 0; i < 20 && entries(grid) == first; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(topic.getString(R.string.sort_by_rank), text(root, R.id.tv_sort_type));
        // Only after the remaining work runs does the timed sort take over with its own first page
        // of twelve.
        idle();
        assertEquals(topic.getString(R.string.sort_by_time), text(root, R.id.tv_sort_type));
        assertEquals(12, entries(grid).size());
    }

    /** With the topic's info not answered, a tapped entry still opens its post. */
    @Test
    public void anEntryOpensWithoutTheTopicInfo() throws Exception {
        signIn("13800000000");
        publish("1", 1, "没有话题信息", uploaded(png(Color.GRAY), "n.png"), "");
        Retrofit kept = ApiClient.mRetrofit;
        // The shared Retrofit is replaced by a copy whose client fails every activityInfo call
        // with an IOException, while other calls proceed.
        ApiClient.mRetrofit = kept.newBuilder().client(((OkHttpClient) kept.callFactory()).newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("Ugc/activityInfo")) throw new IOException("no answer");
            return chain.proceed(chain.request());
        }).build()).build();
        TopicDetailActivity topic;
        try {
            topic = openTopic("1");
        } finally {
            // The normal client is restored even if opening the topic throws, so later tests are
            // not affected.
            ApiClient.mRetrofit = kept;
        }
        RecyclerView grid = topic.findViewById(R.id.recycler_view);
        rowView(grid, 0).performClick();
        // The tapped first entry must still open the detail screen with its id.
        assertEquals(entries(grid).get(0).getId(), started(TimeDetailActivity.class.getName()).getStringExtra("time_id"));
    }

    /**
     * Opens a topic by explicit intent; the checks rely on topic_id, and topic_name is a fixed
     * label.
     */
    static TopicDetailActivity openTopic(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("topic_id", id);
        intent.putExtra("topic_name", "话题");
        return launch(TopicDetailActivity.class, intent);
    }

    /**
     * Reads the topic's info straight from the backend, independent of what the screen shows.
     */
    static ActivityInfoBean info(String id) {
        return api().getActivityInfo(map("id", id)).blockingFirst().getData();
    }

    @SuppressWarnings("unchecked")
    static List<ActivityListBean> entries(RecyclerView grid) {
        // Returns the adapter's own list rather than a copy, which lets the race test detect a
        // replacement by identity.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter()).getData();
    }
}
