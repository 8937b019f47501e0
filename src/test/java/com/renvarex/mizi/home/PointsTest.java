/*
 * Drives the points screens against the server: eleven shares build a score, and the points screen
 * shows it with the level and the privilege pager. The record link then opens the paged points
 * record. The record's presenter has its apiStores field swapped by reflection so that one page
 * load fails, then the field is restored, so the same scroll-triggered paging is seen failing and
 * then succeeding.
 */
package com.renvarex.mizi.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.http.ApiStores;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.ui.user.activity.MinePointsActivity;
import com.renvarex.mizi.ui.user.activity.PointsRecordActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My points: the total, the level bar, the privilege pages, and the points record. */
public class PointsTest extends HomeTestCase {

    /**
     * Reads which drawable resource the indicator dot at the given page position was created from,
     * so selected and unselected dots can be told apart by resource id.
     */
    private static int indicator(MinePointsActivity points, int page) {
        ImageView dot = (ImageView) ((ViewGroup) points.findViewById(R.id.ll_indicator)).getChildAt(page);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pointsLevelPrivilegesAndPagedRecord() throws Exception {
        newAgent(null);
        for (int i = 0; i < 11; i++) {
            // Each share must report code 1; the score checked below is what the server holds
            // after all eleven.
            assertEquals(1, api().shareInc(map("id", 1, "type", 2)).blockingFirst().getCode());
        }
        MinePointsBean mine = api().minePoints().blockingFirst().getData();
        assertEquals(24, mine.getScore());
        MinePointsActivity points = launch(MinePointsActivity.class);
        settle();
        assertEquals("24积分", text(points, R.id.tv_points));
        // The growth line pairs the score with the server's mark, so the expected text is built
        // from the same bean rather than fixed.
        assertEquals("成长值 24/" + mine.getMark(), text(points, R.id.tv_growth_value));
        assertEquals("V" + mine.getGrade(), text(points, R.id.tv_level));
        ViewPager privileges = points.findViewById(R.id.view_pager);
        assertEquals(4, privileges.getAdapter().getCount());
        // Moving to page 1 must move the selection: dot 0 turns unselected and dot 1 selected.
        privileges.setCurrentItem(1);
        assertEquals(R.drawable.icon_indicator_unselected, indicator(points, 0));
        assertEquals(R.drawable.icon_indicator_selected, indicator(points, 1));

        click(points, R.id.tv_points_record);
        PointsRecordActivity record = launch(PointsRecordActivity.class, nextStarted());
        settle();
        assertEquals("24", text(record, R.id.tv_points_count));
        RecyclerView log = record.findViewById(R.id.rv_score_list);
        // The first page of the record holds 10 rows; the failed and retried loads below are
        // judged against this count.
        assertEquals(10, log.getAdapter().getItemCount());

        // The next page fails once (no network), then comes at the following scroll.
        Object presenter = ReflectionHelpers.getField(record, "presenter");
        // Kept so the presenter can be put back online after the failed load.
        ApiStores online = ReflectionHelpers.getField(presenter, "apiStores");
        ReflectionHelpers.setField(presenter, "apiStores", offline().create(ApiStores.class));
        log.scrollBy(0, 10000);
        idle();
        assertEquals("网络连接错误", toast());
        // The failed page adds nothing, so the count stays 10.
        assertEquals(10, log.getAdapter().getItemCount());
        ReflectionHelpers.setField(presenter, "apiStores", online);
        // Scrolls up a little first, so the next downward scroll is a new move to the end of the
        // list and asks for the page again.
        log.scrollBy(0, -100);
        log.scrollBy(0, 10000);
        idle();
        // The retried page brings two more rows: 10 plus 2.
        assertEquals(12, log.getAdapter().getItemCount());
    }
}
