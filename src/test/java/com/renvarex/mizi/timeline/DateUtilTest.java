/*
 * Checks DateUtil's relative labels: today, yesterday, month only within this year, year and month
 * before it, and empty text for empty or null input.
 */
package com.renvarex.mizi.timeline;

import com.renvarex.mizi.util.DateUtil;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The relative dates the timeline groups its posts under. */
public class DateUtilTest {

    @Test
    public void postsAreDatedTodayYesterdayByMonthThisYearAndByYearAndMonthBefore() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals("今天", DateUtil.formatRelativeDate(now, "", ""));
        assertEquals("昨天", DateUtil.formatRelativeDate(now - 24 * 3600 * 1000L, "", ""));

        Calendar earlier = Calendar.getInstance();
        earlier.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 minus 20 days always lands in the previous month, possibly in last year. The
        // expected label covers both cases: zero-padded "MM月" within this year, otherwise
        // year/month unpadded.
        earlier.add(Calendar.DATE, -20);
        int month = earlier.get(Calendar.MONTH) + 1;
        String label = earlier.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? (month < 10 ? "0" : "") + month + "月" : earlier.get(Calendar.YEAR) + "/" + month;
        assertEquals(label, DateUtil.formatRelativeDate(earlier.getTimeInMillis(), "", ""));

        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // With millis 0, the string is parsed with the given pattern; June of last year gives
        // lastYear/6.
        assertEquals(lastYear + "/6", DateUtil.formatRelativeDate(0L, lastYear + "-06-15 08:00", "yyyy-MM-dd HH:mm"));
        assertEquals("", DateUtil.formatRelativeDate(0L, "", ""));
        assertEquals("", DateUtil.formatRelativeDate(null, lastYear + "-06-15 08:00", null));
        // 485 minutes after midnight is 08:05; the Chinese text in the pattern passes through as
        // literal text.
        assertEquals("今天  08:05", DateUtil.formatMillis(DateUtil.toStartOfDay(null).getTime() + 485 * 60000L, "今天  HH:mm"));
    }
}
