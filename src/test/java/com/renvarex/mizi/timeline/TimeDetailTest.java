/*
 * Drives the post detail screen against the test backend: posts are published through the API, the
 * screen is reached from a topic grid or by an explicit intent, and each tap is checked both on
 * screen and by re-reading the post with detail(). Expected counts are derived from a snapshot
 * taken before any tap, so the checks hold whatever like or follow state the fixture starts with.
 * The three tests cover a picture post opened from its topic, a video post opened directly, and a
 * post deleted before it is opened.
 */
package com.renvarex.mizi.timeline;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.model.bean.ActivityListBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.ui.media.PlayVideoActivity;
import com.renvarex.mizi.ui.time.activity.TimeDetailActivity;
import com.renvarex.mizi.ui.time.activity.TopicDetailActivity;
import com.renvarex.mizi.widget.nineimage.preview.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 4: a post opened from its topic; liking, following, sharing; the topic learns the like on close. */
public class TimeDetailTest extends TimelineTestCase {

    @Test
    public void detailLikesFollowsSharesAndTheTopicLearnsTheLikeOnClose() throws Exception {
        // The post is published under one account and then read under another, so the detail shows
        // the publisher's name and level rather than the viewer's.
        signIn("13800000001");
        // Two uploads become one JSON array: replace turns the closing bracket of the first into a
        // comma and substring(1) drops the opening bracket of the second, giving [{...},{...}],
        // which is why tv_img_num later reads 2.
        long id = publish("1", 1, "和团队一起的第一百天。", uploaded(png(Color.RED), "a.png").replace("]", ","
                + uploaded(png(Color.BLUE), "b.png").substring(1)), "");
        signIn("13800000000");
        // Snapshot taken before any tap; each later expectation is this value plus the change one
        // tap should make.
        TimeListBean before = detail(id);
        TopicDetailActivity topic = TopicTest.openTopic("1");
        RecyclerView grid = topic.findViewById(R.id.recycler_view);
        List<ActivityListBean> entries = TopicTest.entries(grid);
        // Linear search for the new post among the loaded grid entries; if it is not on the loaded
        // page, get() throws IndexOutOfBoundsException.
        int at = 0;
        while (!entries.get(at).getId().equals(String.valueOf(id))) at++;
        rowView(grid, at).performClick();
        // The row click only records an intent, so it is fetched with started() and the detail is
        // built from it by hand through create, start and resume.
        ActivityController<TimeDetailActivity> controller = Robolectric.buildActivity(TimeDetailActivity.class,
                started(TimeDetailActivity.class.getName())).setup();
        idle();
        TimeDetailActivity detail = controller.get();
        save(detail, "time-detail");
        View root = detail.getWindow().getDecorView();
        assertEquals("李小禾", text(root, R.id.tv_user_name));
        assertEquals("总代理", text(root, R.id.tv_user_level));
        assertEquals("#我的米子时光# 和团队一起的第一百天。", text(root, R.id.expandable_text));
        assertEquals("2", text(root, R.id.tv_img_num));

        click(detail, R.id.tv_like_count);
        // A tap removes an existing like and adds a missing one; 5 likes with is_likes 1 gives 4,
        // with is_likes 0 gives 6.
        int likes = before.getLikes_count() + (before.getIs_likes() == 1 ? -1 : 1);
        assertEquals(likes, detail(id).getLikes_count());
        assertEquals(String.valueOf(likes), text(root, R.id.tv_like_count));

        click(detail, R.id.tv_follow);
        // is_follow is 0 or 1, so 1 minus it is the toggled value; when the tap leaves the author
        // unfollowed the button offers the follow label, otherwise it shows the followed label.
        assertEquals(1 - before.getIs_follow(), detail(id).getIs_follow());
        assertEquals(before.getIs_follow() == 1 ? "+" + detail.getString(R.string.common_follow)
                : detail.getString(R.string.common_yet_follow), text(root, R.id.tv_follow));

        detail.findViewById(R.id.tv_share_count).performClick();
        // Sharing the two-picture post hands both images as a stream list to the timeline-share
        // screen; started() waits while the downloads run on other threads.
        assertEquals(2, started("com.tencent.mm.ui.tools.ShareToTimeLineUI").getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(before.getShare_count() + 1, detail(id).getShare_count());
        assertEquals(String.valueOf(before.getShare_count() + 1), text(root, R.id.tv_share_count));

        ((ViewGroup) detail.findViewById(R.id.pic_view_pager)).getChildAt(0).performClick();
        assertEquals(2, ((ArrayList<?>) started(ImagePreviewActivity.class.getName()).getSerializableExtra("IMAGE_INFO")).size());

        // Stripping every non-digit from the praise label leaves the topic's like total before the
        // detail closes.
        int praise = Integer.parseInt(text(topic.getWindow().getDecorView(), R.id.tv_praise_count).replaceAll("\\D", ""));
        // The topic's entry and praise total are expected to change only once the detail is
        // destroyed, by the same delta as the post's likes; praise 10 with likes going from 5 to 6
        // gives 11.
        controller.pause().stop().destroy();
        assertEquals(likes, TopicTest.entries(grid).get(at).getLikes_count());
        assertEquals(topic.getString(R.string.praise) + " " + (praise + likes - before.getLikes_count()),
                text(topic.getWindow().getDecorView(), R.id.tv_praise_count));
        assertEquals(TopicTest.info("1").getLikes_count(), praise + likes - before.getLikes_count());
    }

    @Test
    public void aVideoPostPlaysAndIsSavedWhenSharedFromItsDetail() throws Exception {
        signIn("13800000000");
        // Distinctive bytes, used below to recognise the saved copy among the camera folder's
        // files.
        byte[] clip = {0, 0, 0, 24, 'm', 'o', 'o', 'v'};
        long video = publish("1", 2, "视频详情", uploaded(png(Color.CYAN), "c.png"), uploaded(clip, "v.mp4"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TimeDetailActivity.class);
        intent.putExtra("time_id", String.valueOf(video));
        // The first pager page's second child starts the player with the backend's video path, and
        // a video post hides the picture counter.
        TimeDetailActivity detail = launch(TimeDetailActivity.class, intent);
        ((ViewGroup) ((ViewPager) detail.findViewById(R.id.pic_view_pager)).getChildAt(0)).getChildAt(1).performClick();
        Intent player = started(PlayVideoActivity.class.getName());
        assertEquals(detail(video).getVideo(), player.getStringExtra("media_path"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_img_num).getVisibility());

        click(detail, R.id.tv_share_count);
        assertEquals(1, detail(video).getShare_count());
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_share_count));
        File saved = null;
        // Every file in the camera folder is compared byte for byte with the upload, so the test
        // does not depend on the saved file's name.
        for (File f : new File(StoragePaths.cameraDir).listFiles()) {
            if (Arrays.equals(clip, Files.readAllBytes(f.toPath()))) saved = f;
        }
        assertNotNull(saved);
    }

    /** A post deleted before it is opened: its detail fails to load; a tap and leaving do nothing more. */
    @Test
    public void aPostThatFailsToLoadIsLeftQuietly() {
        signIn("13800000000");
        long gone = publishText("马上就删掉");
        // Code 1 is the success answer; the post is deleted before the detail asks for it.
        assertEquals(1, api().delUgc(map("id", gone)).blockingFirst().getCode());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TimeDetailActivity.class);
        intent.putExtra("time_id", String.valueOf(gone));
        ActivityController<TimeDetailActivity> controller = Robolectric.buildActivity(TimeDetailActivity.class, intent).setup();
        idle();
        assertEquals("时光不存在", toast());
        // A like tap with no loaded post and the teardown that follows must not throw.
        click(controller.get(), R.id.tv_like_count);
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
