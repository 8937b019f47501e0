/*
 * Exercises the Time tab of the main screen: posts are published through the API, the tab is
 * opened with openTimeTab, and each feed is read as its adapter's row models so that rows, views
 * and backend state can be compared. Each post spreads over several rows told apart by item type:
 * 1 a date header, 2 the head with author and follow, 3 text, 4 media, 5 the footer with like,
 * share and delete; rowOf finds one kind of row for one post. Taps go to views found by rowView,
 * after which the post is re-read with detail() to confirm the backend changed. countKind counts
 * rows of one type so that post and header numbers can be checked after paging.
 */
package com.renvarex.mizi.timeline;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.event.PublishTimeSuccessEvent;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeTypeModel;
import com.renvarex.mizi.model.bean.TimeUserInfoBean;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.media.PlayVideoActivity;
import com.renvarex.mizi.ui.time.activity.TeamTimeActivity;
import com.renvarex.mizi.ui.time.activity.TopicDetailActivity;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.widget.nineimage.ImageInfo;
import com.renvarex.mizi.widget.nineimage.preview.ImagePreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the Time tab's header, its three feeds grouped under dates, refresh, load more, guide. */
public class TimeTabTest extends TimelineTestCase {

    @Test
    public void timeTabShowsHeaderFeedsByDateAndGuide() throws Exception {
        signIn("13800000000");
        // Ten fresh posts dated today; the checks below expect the first page to show exactly ten
        // heads under a single date header.
        for (int i = 0; i < 10; i++) publishText("今天的时光 " + i);
        MainActivity main = openTimeTab();
        save(main, "time-tab");

        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide is expected as the last child of the decor view; two taps step through it and
        // it must then have removed itself from the hierarchy.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide instanceof ImageView);
        guide.performClick();
        guide.performClick();
        assertTrue(guide.getParent() == null);

        View tab = timeFragment(main).getView();
        // Header counts are read from the backend instead of being fixed, so the label checks hold
        // whatever the fixture holds; the labels use two spaces after the word.
        TimeUserInfoBean me = api().getUgcInfo(map()).blockingFirst().getData();
        assertEquals("王米子", text(tab, R.id.tv_agent_name));
        assertEquals("联合创始人", text(tab, R.id.tv_level));
        assertEquals("粉丝  " + me.getFollow_count(), text(tab, R.id.tv_follow_count));
        assertEquals("分享  " + me.getShare_count(), text(tab, R.id.tv_share_count));

        RecyclerView all = feed(main, 0);
        List<TimeTypeModel> rows = rows(all);
        assertEquals(1, rows.get(0).getItemType());
        assertEquals("今天", post(rows.get(0)).getDate());
        assertEquals("今天", text(main.findViewById(R.id.suspension_bar), R.id.tv_time));
        assertEquals(10, countKind(rows, 2));
        assertEquals(1, countKind(rows, 1));

        // A very large scroll reaches the list's end and triggers load more, after which the feed
        // must exceed one page of ten.
        all.scrollBy(0, 100000);
        idle();
        rows = rows(all);
        assertTrue(countKind(rows, 2) > 10);
        String date = null;
        // A header may only appear where the date changes, and every row must carry the date of
        // the last header above it.
        for (TimeTypeModel row : rows) {
            if (row.getItemType() == 1) {
                assertTrue(!post(row).getDate().equals(date));
                date = post(row).getDate();
            }
            assertEquals(date, post(row).getDate());
        }
        // A share made through the API without touching the tab; pull-to-refresh must pick up the
        // new header count and reset the feed to a single page of ten posts.
        api().shareInc(map("type", 1, "id", newest(4, 0).get(0).getId())).blockingFirst();
        ((SmartRefreshLayout) feed(main, 0).getParent()).autoRefresh();
        settle();
        assertEquals("分享  " + (me.getShare_count() + 1), text(tab, R.id.tv_share_count));
        assertEquals(10, countKind(rows(feed(main, 0)), 2));

        // Keeps scrolling until a scroll adds no rows, meaning every page is loaded; the initial
        // value 0 only lets the first pass run.
        for (int before = 0; before < rows(all).size(); ) {
            before = rows(all).size();
            all.scrollBy(0, 100000);
            idle();
        }
        // A publish-success event on the bus must shrink the fully loaded feed back to its first
        // page, and load more must still work after that reset.
        EventBusUtil.post(new PublishTimeSuccessEvent());
        idle();
        assertEquals(10, countKind(rows(all), 2));
        all.scrollBy(0, 100000);
        idle();
        assertTrue(countKind(rows(all), 2) > 10);

        // Feed tab 1 may hold only genre 2 posts.
        for (TimeTypeModel row : rows(feed(main, 1))) assertEquals(2, post(row).getGenre());
    }

    /** Job 2 in a feed: follow and unfollow, like and unlike, share text, delete after confirming, team. */
    @Test
    public void feedFollowsLikesSharesDeletesAndOpensTeam() throws Exception {
        signIn("13800000001");
        long theirs = publishText("李小禾的时光");
        signIn("13800000000");
        long mine = publishText("要删除的时光");
        // The follow state is read before the tab opens, so the expectation toggles from whatever
        // the fixture held.
        int followed = detail(theirs).getIs_follow();
        MainActivity main = openTimeTab();
        RecyclerView all = feed(main, 0);

        // The row is looked up again after each tap rather than reused, since the list can rebind
        // its views during idle().
        rowView(all, rowOf(all, theirs, 2)).findViewById(R.id.ll_is_follow).performClick();
        idle();
        assertEquals(1 - followed, detail(theirs).getIs_follow());
        View head = rowView(all, rowOf(all, theirs, 2));
        // tv_yes_follow is shown only when the tap ended with the author followed, that is, when
        // it started at 0.
        assertEquals(followed == 0 ? View.VISIBLE : View.GONE, head.findViewById(R.id.tv_yes_follow).getVisibility());
        head.findViewById(R.id.ll_is_follow).performClick();
        idle();
        assertEquals(followed, detail(theirs).getIs_follow());

        rowView(all, rowOf(all, theirs, 5)).findViewById(R.id.tv_point_num).performClick();
        idle();
        // A fresh post starts with no likes, so the first tap gives 1 and the second gives 0
        // again.
        assertEquals(1, detail(theirs).getLikes_count());
        View foot = rowView(all, rowOf(all, theirs, 5));
        assertEquals("1", text(foot, R.id.tv_point_num));
        foot.findViewById(R.id.tv_point_num).performClick();
        idle();
        assertEquals(0, detail(theirs).getLikes_count());
        assertEquals("0", text(rowView(all, rowOf(all, theirs, 5)), R.id.tv_point_num));

        // Sharing a text-only post copies its content to the clipboard and raises its share count
        // by one.
        rowView(all, rowOf(all, theirs, 5)).findViewById(R.id.tv_share_num).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("李小禾的时光", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, detail(theirs).getShare_count());
        assertEquals("1", text(rowView(all, rowOf(all, theirs, 5)), R.id.tv_share_num));

        rowView(all, rowOf(all, theirs, 2)).findViewById(R.id.iv_pic).performClick();
        // Tapping the author picture opens the team timeline, and the intent must carry uid 2.
        Intent team = nextStarted(TeamTimeActivity.class);
        assertEquals(2L, team.getLongExtra("uid", 0));

        foot = rowView(all, rowOf(all, mine, 5));
        // Only the viewer's own post shows delete; after the confirm dialog the post is gone from
        // the backend, so the other account's post is newest again and takes the first post row,
        // position 1 just after the date header.
        assertEquals(View.VISIBLE, foot.findViewById(R.id.tv_time_delete).getVisibility());
        foot.findViewById(R.id.tv_time_delete).performClick();
        click(dialog(), R.id.btn_dialog_confirm);
        assertEquals(theirs, (long) newest(1, 0).get(0).getId());
        assertEquals(theirs, (long) post(rows(all).get(1)).getId());
    }

    /** A post's rows and taps follow its media: text, pictures (preview), video (player); an activity opens its topic and offers no delete. */
    @Test
    public void rowsAndTapsFollowTheMediaOfAPost() throws Exception {
        signIn("13800000000");
        long text = publishText("只有文字");
        // Sixty copies of a clause make the text long enough for the expandable view to collapse
        // and offer a toggle.
        long longText = publishText(String.join("", Collections.nCopies(60, "一段很长的文字，")));
        long pics = publish("", 1, "两张图", uploaded(png(Color.RED), "a.png").replace("]", "," + uploaded(png(Color.BLUE), "b.png").substring(1)), "");
        long video = publish("", 2, "一段视频", uploaded(png(Color.GREEN), "c.png"), uploaded(new byte[]{0, 0, 0, 24}, "v.mp4"));
        MainActivity main = openTimeTab();
        RecyclerView all = feed(main, 0);

        // A text-only post has no media row, so the row after its head must be text (kind 3).
        assertEquals(3, rows(all).get(rowOf(all, text, 2) + 1).getItemType());
        View expandable = rowView(all, rowOf(all, longText, 3)).findViewById(R.id.tv_context_str);
        TextView toggle = expandable.findViewById(R.id.expand_collapse);
        String expand = toggle.getText().toString();
        // Expanding changes the toggle label; rebinding the same holder to the same position and
        // advancing the clock a second must bring back the collapsed label and wrap-content
        // height.
        toggle.performClick();
        assertTrue(!expand.equals(toggle.getText().toString()));
        all.getAdapter().bindViewHolder(all.getChildViewHolder((View) expandable.getParent()), rowOf(all, longText, 3));
        run(1000);
        assertEquals(expand, toggle.getText().toString());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, expandable.getLayoutParams().height);
        View media = rowView(all, rowOf(all, pics, 4));
        assertEquals("2", text(media, R.id.tv_img_num));
        assertEquals(View.GONE, media.findViewById(R.id.iv_video_play).getVisibility());
        media.findViewById(R.id.rl_image).performClick();
        Intent preview = nextStarted(ImagePreviewActivity.class);
        List<ImageInfo> images = (List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO");
        // The preview receives the post's covers in order as big image urls; its "1/2" indicator
        // is then tapped on the launched preview.
        assertEquals(detail(pics).getCover(), Arrays.asList(images.get(0).getBigImageUrl(), images.get(1).getBigImageUrl()));
        clickText(launch(ImagePreviewActivity.class, preview).getWindow().getDecorView(), "1/2");

        media = rowView(all, rowOf(all, video, 4));
        assertEquals(View.VISIBLE, media.findViewById(R.id.iv_video_play).getVisibility());
        assertEquals(View.GONE, media.findViewById(R.id.ll_img_num).getVisibility());
        media.findViewById(R.id.rl_image).performClick();
        Intent player = nextStarted(PlayVideoActivity.class);
        assertEquals(detail(video).getVideo(), player.getStringExtra("media_path"));
        assertEquals(detail(video).getCover().get(0), player.getStringExtra("thumb_img"));
        // Storage permissions and a registered media entry of 4000 ms duration with no preparation
        // delay let the player screen start; the second child of its root is then expected hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail(video).getVideo()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ViewGroup screen = launch(PlayVideoActivity.class, player).findViewById(R.id.activity_main);
        assertEquals(View.GONE, screen.getChildAt(1).getVisibility());

        RecyclerView activities = feed(main, 1);
        // The first row of feed 1 is an activity entry; tapping its media opens the topic page
        // with the entry's activity id.
        TimeListBean activity = post(rows(activities).get(0));
        rowView(activities, rowOf(activities, activity.getId(), 4)).findViewById(R.id.rl_image).performClick();
        Intent topic = nextStarted(TopicDetailActivity.class);
        assertEquals(activity.getActivity_id().toString(), topic.getStringExtra("topic_id"));

        // A footer holder from feed 0, showing delete for the viewer's own post, is bound by feed
        // 1's adapter to the activity's footer, and delete must then be hidden.
        RecyclerView.ViewHolder ownFooter = all.getChildViewHolder(rowView(all, rowOf(all, text, 5)));
        activities.getAdapter().bindViewHolder(ownFooter, rowOf(activities, activity.getId(), 5));
        assertEquals(View.GONE, ownFooter.itemView.findViewById(R.id.tv_time_delete).getVisibility());
        // For the head and footer kinds, a holder is bound to the activity and then back to the
        // text post; a tap on the whole row afterwards must start nothing, so no click target from
        // the activity binding may remain.
        for (int kind : new int[]{2, 5}) {
            RecyclerView.ViewHolder holder = all.getChildViewHolder(rowView(all, rowOf(all, text, kind)));
            activities.getAdapter().bindViewHolder(holder, rowOf(activities, activity.getId(), kind));
            all.getAdapter().bindViewHolder(holder, rowOf(all, text, kind));
            holder.itemView.findViewById(kind == 2 ? R.id.ll_time_head : R.id.ll_time_foot).performClick();
            assertNull(nextStarted());
        }
    }

    /** Shares save the media (a video to the camera folder, pictures handed on with the text), and an activity's like and share raise its counts. */
    @Test
    public void sharesSaveMediaAndCountsRiseForPostsAndActivities() throws Exception {
        signIn("13800000000");
        // Distinctive bytes, compared below with the newest file in the camera folder.
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        long video = publish("", 2, "分享视频", uploaded(png(Color.GREEN), "c.png"), uploaded(clip, "v.mp4"));
        MainActivity main = openTimeTab();
        RecyclerView all = feed(main, 0);
        rowView(all, rowOf(all, video, 5)).findViewById(R.id.tv_share_num).performClick();
        idle();
        // The camera file with the greatest name is taken as the newest save, which holds only if
        // names sort in save order.
        File newest = null;
        for (File f : new File(StoragePaths.cameraDir).listFiles()) {
            if (newest == null || f.getName().compareTo(newest.getName()) > 0) newest = f;
        }
        assertArrayEquals(clip, Files.readAllBytes(newest.toPath()));
        assertEquals(1, detail(video).getShare_count());

        RecyclerView activities = feed(main, 1);
        TimeListBean activity = post(rows(activities).get(0));
        // Expected counts after one like and one share; 7 likes with is_likes 0 gives 8, with
        // is_likes 1 gives 6.
        int likes = activity.getLikes_count() + (activity.getIs_likes() == 0 ? 1 : -1);
        int shares = activity.getShare_count() + 1;
        rowView(activities, rowOf(activities, activity.getId(), 5)).findViewById(R.id.tv_point_num).performClick();
        idle();
        assertEquals(likes, detail(activity.getId()).getLikes_count());
        View foot = rowView(activities, rowOf(activities, activity.getId(), 5));
        assertEquals(String.valueOf(likes), text(foot, R.id.tv_point_num));

        foot.findViewById(R.id.tv_share_num).performClick();
        // The activity share goes to the timeline-share screen with the entry's content as
        // description and a single picture stream.
        Intent wechat = started("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        assertEquals(activity.getContent(), wechat.getStringExtra("Kdescription"));
        assertEquals(1, wechat.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(shares, detail(activity.getId()).getShare_count());
        assertEquals(String.valueOf(shares),
                text(rowView(activities, rowOf(activities, activity.getId(), 5)), R.id.tv_share_num));
    }

    /**
     * Linear count of rows whose item type equals kind; an empty list gives 0.
     */
    private static int countKind(List<TimeTypeModel> rows, int kind) {
        int n = 0;
        for (TimeTypeModel row : rows) if (row.getItemType() == kind) n++;
        return n;
    }
}
