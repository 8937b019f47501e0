/*
 * Opens the team timeline from the Time tab and checks it against the server's own post lists.
 * Posts are built up by signing in as several users and publishing text, and a new agent is opened
 * while signed in as 13800000001. Each drag of the side handle, done by the drag helper, moves the
 * list one team level up. The tests check the shown authors through the authors helper, paging at
 * the end of the list, likes, shares and deletion, and that a drag from deep in a long list raises
 * no RxJava error.
 */
package com.renvarex.mizi.timeline;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeTypeModel;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.time.activity.TeamTimeActivity;

import org.junit.Test;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: one user's timeline by day; each drag of the handle shows the team one level up. */
public class TeamTimeTest extends TimelineTestCase {

    @Test
    public void oneUsersPostsByDayThenEachDragGoesUpOneTeamLevel() throws Exception {
        signIn("13800000001");
        for (int i = 0; i < 10; i++) publishText("李小禾的时光 " + i);
        signIn("13800000000");
        for (int i = 0; i < 11; i++) publishText("创始人的时光 " + i);
        Thread.sleep(1100);
        // A fresh phone for the new agent, which open gives a display name while 13800000001 is
        // signed in.
        String agent = freshPhone();
        signIn("13800000001");
        open(agent, "谭小溪", 3);
        long agentUid = signIn(agent).getUid();
        long theirs = publishText("团队里的一天");
        MainActivity main = openTimeTabAs("13800000001");
        RecyclerView all = feed(main, 0);
        // Tapping the avatar on the agent's post opens that agent's timeline.
        rowView(all, rowOf(all, theirs, 2)).findViewById(R.id.iv_pic).performClick();
        TeamTimeActivity team = launch(TeamTimeActivity.class, started(TeamTimeActivity.class.getName()));
        settle();
        save(team, "team-time");
        View root = team.getWindow().getDecorView();
        assertEquals("谭小溪", text(root, R.id.tv_agent_name));
        assertEquals("查看谭小溪团队", text(root, R.id.tv_team_name));
        RecyclerView list = team.findViewById(R.id.rl_common);
        List<Long> shown = new ArrayList<>();
        // Rows of type 2 are posts; their ids, in order, must equal the agent's own newest list
        // from the server.
        for (TimeTypeModel row : rows(list)) if (row.getItemType() == 2) shown.add(post(row).getId());
        List<Long> held = new ArrayList<>();
        for (TimeListBean p : newest(4, agentUid)) held.add(p.getId());
        assertEquals(held, shown);
        // Row 0 is a day header of type 1, dated 今天 because the posts were made today.
        assertEquals("今天", post(rows(list).get(0)).getDate());
        assertEquals(1, rows(list).get(0).getItemType());

        drag(team.findViewById(R.id.iv_shape));
        // The first drag shows the agent's team, whose posts here are all the agent's own.
        assertEquals(Collections.singleton(agentUid), authors(list));
        assertEquals("查看李小禾团队", text(root, R.id.tv_team_name));
        drag(team.findViewById(R.id.iv_shape));
        assertEquals("李小禾", text(root, R.id.tv_agent_name));
        assertEquals("查看我的团队", text(root, R.id.tv_team_name));
        // At this level the list pages: scrolling to the end adds rows, and the authors are uid 2
        // and the agent.
        int firstPage = rows(list).size();
        list.scrollBy(0, 100000);
        idle();
        assertTrue(rows(list).size() > firstPage);
        assertEquals(new HashSet<>(Arrays.asList(2L, agentUid)), authors(list));
        // Goes back to the top before the next drag.
        list.scrollToPosition(0);
        idle();
        drag(team.findViewById(R.id.iv_shape));
        assertEquals("王米子", text(root, R.id.tv_agent_name));
        assertTrue(authors(list).contains(1L));
        // At the top level, the list includes uid 1 and the left layout is hidden.
        assertEquals(View.GONE, team.findViewById(R.id.ll_left_layout).getVisibility());
    }

    /** Job 2 in the team timeline, opened from the Time tab's avatar: more at the end, like, share text, delete after confirming. */
    @Test
    public void ownTimelineLikesSharesAndDeletes() throws Exception {
        signIn("13800000000");
        for (int i = 0; i < 10; i++) publishText("更早的时光 " + i);
        long kept = publishText("留下的时光");
        long gone = publishText("删掉的时光");
        MainActivity main = openTimeTab();
        // The Time tab's own avatar opens the signed-in user's timeline.
        timeFragment(main).getView().findViewById(R.id.iv_pic).performClick();
        TeamTimeActivity team = launch(TeamTimeActivity.class, started(TeamTimeActivity.class.getName()));
        settle();
        RecyclerView list = team.findViewById(R.id.rl_common);
        int shown = rows(list).size();
        list.scrollBy(0, 100000);
        idle();
        // Twelve own posts fill more than one page, so scrolling to the end loads more.
        assertTrue(rows(list).size() > shown);


        // The row view is looked up again after each action, since the list may rebind its rows.
        rowView(list, rowOf(list, kept, 5)).findViewById(R.id.tv_point_num).performClick();
        idle();
        assertEquals(1, detail(kept).getIs_likes());
        assertEquals("1", text(rowView(list, rowOf(list, kept, 5)), R.id.tv_point_num));
        rowView(list, rowOf(list, kept, 5)).findViewById(R.id.tv_share_num).performClick();
        idle();
        // A share counts once on the server and puts the post's text on the clipboard.
        assertEquals(1, detail(kept).getShare_count());
        assertEquals("1", text(rowView(list, rowOf(list, kept, 5)), R.id.tv_share_num));
        ClipboardManager clipboard = (ClipboardManager) team.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("留下的时光", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        rowView(list, rowOf(list, gone, 5)).findViewById(R.id.tv_time_delete).performClick();
        // Delete needs the dialog's confirm; after it, kept is newest on the server and comes
        // right after the header in the list.
        click(dialog(), R.id.btn_dialog_confirm);
        assertEquals(kept, (long) newest(4, 0).get(0).getId());
        assertEquals(kept, (long) post(rows(list).get(1)).getId());
    }

    /** Scrolled to the end of a long timeline, the drag shows the team's shorter list. */
    @Test
    public void theTeamOpensFromDeepInALongTimeline() throws Exception {
        signIn("13800000001");
        for (int i = 0; i < 30; i++) publishText("很长的一段时光 " + i);
        MainActivity main = openTimeTabAs("13800000001");
        timeFragment(main).getView().findViewById(R.id.iv_pic).performClick();
        TeamTimeActivity team = launch(TeamTimeActivity.class, started(TeamTimeActivity.class.getName()));
        settle();
        RecyclerView list = team.findViewById(R.id.rl_common);
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 100000);
            idle();
        }
        // The first visible position after five scrolls to the end marks how deep the list was.
        int deep = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        List<Throwable> thrown = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected here, so the check below can see that
        // there were none.
        RxJavaPlugins.setErrorHandler(thrown::add);
        drag(team.findViewById(R.id.iv_shape));
        // The team's list is shorter: not empty, no longer than that position, and it shows uid
        // 2's posts.
        assertTrue(rows(list).size() > 0 && rows(list).size() <= deep);
        assertTrue(authors(list).contains(2L));
        assertEquals(new ArrayList<Throwable>(), thrown);
    }

    private static Set<Long> authors(RecyclerView list) {
        // Author uids of every row, with duplicates merged by the set.
        Set<Long> uids = new HashSet<>();
        for (TimeTypeModel row : rows(list)) uids.add(post(row).getUid());
        return uids;
    }

    /** Pulls the side handle out all the way and lets go. */
    private static void drag(View handle) throws InterruptedException {
        // All three events share the down time t; the move and the up come 50 and 100 ms later.
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // x 5000 is past any screen width, so the handle is pulled all the way, along a level line
        // at y 10.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5000, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5000, 10, 0));
        // Lets the drag's work and the list reload finish.
        settle();
    }
}
