/*
 * Builds a team of twelve agents under a fresh agent, eleven at level 3 and one at level 4. It
 * then walks the team screen, its member search and one member's detail. The item counts show the
 * paging: the first load holds ten rows, and scrolling to the end brings in the last two.
 */
package com.renvarex.mizi.business;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.team.activity.MemberSearchActivity;
import com.renvarex.mizi.ui.team.activity.TeamMemberActivity;
import com.renvarex.mizi.ui.team.activity.TeamMemberDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My team: members by level in tabs with load more, the member search and a member's detail. */
public class TeamTest extends BusinessTestCase {

    @Test
    public void teamByLevelSearchAndDetail() throws Exception {
        newAgent(true);
        // The eleven members share a name prefix, so a search for that prefix must match exactly
        // these eleven and not the level-4 member.
        for (int i = 0; i < 11; i++) {
            open(freshPhone(), "组员" + i, 3);
        }
        String fourth = freshPhone();
        open(fourth, "钱四级", 4);

        MainActivity main = businessTab();
        main.findViewById(R.id.cl_my_team).performClick();
        TeamMemberActivity team = follow(TeamMemberActivity.class);
        run(500);
        ViewPager tabs = team.findViewById(R.id.team_view_pager);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("二级代理", tabs.getAdapter().getPageTitle(2));
        assertEquals("共12人", text(team, R.id.tv_member_count));
        RecyclerView all = team.findViewById(R.id.rv_member_list);
        // Ten is only the first page. Scrolling past the end brings the load-more, and run waits
        // for its answer, which gives 12.
        assertEquals(10, all.getAdapter().getItemCount());
        all.scrollBy(0, 5000);
        run(300);
        assertEquals(12, all.getAdapter().getItemCount());

        shadowOf(team).clickMenuItem(R.id.menu_search);
        MemberSearchActivity search = follow(MemberSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_member_list);
        type(search, R.id.et_search, "组员");
        search.findViewById(R.id.tv_search).performClick();
        run(300);
        found.scrollBy(0, 5000);
        run(300);
        // The search results page as well, so the list is scrolled before all eleven can show.
        assertEquals(11, found.getAdapter().getItemCount());
        type(search, R.id.et_search, "钱四");
        search.findViewById(R.id.tv_search).performClick();
        run(300);
        assertEquals(1, found.getAdapter().getItemCount());
        // The level-4 member is shown as 二级代理, the same title as the third tab, both in the result
        // row and on the detail screen.
        assertEquals("二级代理", text(found.findViewHolderForAdapterPosition(0).itemView, R.id.tv_user_level));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        TeamMemberDetailActivity detail = follow(TeamMemberDetailActivity.class);
        assertEquals("钱四级", text(detail, R.id.tv_user_name));
        assertEquals("二级代理", text(detail, R.id.tv_user_level));
        assertEquals(fourth, text(detail.findViewById(R.id.msv_phone_number), R.id.tv_right_text));
    }
}
