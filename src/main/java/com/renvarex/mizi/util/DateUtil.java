/*
 * Formats timestamps and classifies them against the current time, using the default time zone and
 * locale. formatRelativeDate resolves a millis value, or parses one from a string, and then tries
 * today, yesterday, this week, this month, this year and other years in that order. Each helper
 * builds fresh Calendars for now and for the given instant. The week helpers treat Monday as the
 * first day, spanning Monday 00:00:00.000 to Sunday 23:59:59.999.
 */
package com.renvarex.mizi.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */

public class DateUtil {

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 根据参数格式生成时间字符串
     *
     * @return String
     */
    public static String formatDate(Date date, String pattern) {
        // The formatter is built outside the try, so an invalid pattern throws to the caller. A
        // null date yields "".
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String dateString = "";
        try {
            dateString = null == date ? "" : formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 根据参数格式生成时间字符串
     *
     * @return String
     */
    public static String formatMillis(Long date, String pattern) {
        // Any failure, including a null date unboxed by setTimeInMillis or a bad pattern, returns
        // "" instead of throwing.
        String dateString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            dateString = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 友好的时间格式转化
     */
    public static String formatRelativeDate(Long date, String dateStr, String pattern) throws
            ParseException {
        String strRelativeDate = null;
        // A missing or non-positive date is parsed from dateStr with pattern. If either of those
        // fails CommonUtils.isNullOrNullString, the method returns "". A ParseException from an
        // unparsable string propagates.
        if ((date == null || date <= 0) && (!CommonUtils.isNullOrNullString(dateStr) && !CommonUtils
                .isNullOrNullString(pattern))) {
            date = new SimpleDateFormat(pattern).parse(dateStr).getTime();
        } else if ((date == null || date <= 0) && (CommonUtils.isNullOrNullString(dateStr)
                || CommonUtils.isNullOrNullString(pattern))) {
            return "";
        }
        // Narrower checks come first, since a time today is also this week and this month.
        // Example: on a Monday, Sunday's timestamp is caught by isYesterday as 昨天 before the week
        // check, which would reject it anyway.
        if (isToday(date)) {
            strRelativeDate = "今天";
        } else if (isYesterday(date)) {
            strRelativeDate = "昨天";
        } else if (isThisWeek(date)) {
            strRelativeDate = "本周";
        } else if (isThisMonth(date)) {
            strRelativeDate = "本月";
        } else if (getMonthIfThisYear(date) > 0) {
            int month = getMonthIfThisYear(date);
            // Months below 10 are zero-padded; March gives "03月".
            strRelativeDate = month < 10 ? "0" + month + "月" : month + "月";
        } else if (!CommonUtils.isNull(formatYearMonth(date))) {
            strRelativeDate = formatYearMonth(date);
        }
        return strRelativeDate;
    }


    /**
     * 非今年，返回年月eg:2016/1
     */
    public static String formatYearMonth(Long date) throws ParseException {
        // Calendar.MONTH is 0-based, hence the +1. The month is not padded, and the current year
        // returns "".
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar some = Calendar.getInstance();
        some.setTime(new Date(date));

        if (some.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return some.get(Calendar.YEAR) + "/" + (some.get(Calendar.MONTH) + 1);
        }
        return "";
    }

    /**
     * Returns 1 to 12 for the current year and -1 otherwise; formatRelativeDate tests for a value
     * above 0.
     */
    public static int getMonthIfThisYear(Long date) throws ParseException {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar some = Calendar.getInstance();
        some.setTime(new Date(date));

        if (some.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {//今年
            return some.get(Calendar.MONTH) + 1;
        }
        return -1;
    }

    /**
     * 是否是本月
     */
    public static boolean isThisMonth(Long date) throws ParseException {
        // Only the calendar year and month are compared, not the day.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar some = Calendar.getInstance();
        some.setTime(new Date(date));

        if (some.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {//今年
            if ((some.get(Calendar.MONTH) - now.get(Calendar.MONTH)) == 0) {//月份相差为0
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(Long date) throws ParseException {
        // Same year and same DAY_OF_YEAR means today.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar some = Calendar.getInstance();
        some.setTime(new Date(date));

        if (some.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {//今年
            if ((some.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR)) == 0) {//日期相差为0
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是昨天
     */
    public static boolean isYesterday(Long date) throws ParseException {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        // Moving now back one day before comparing also covers 1 January, whose yesterday falls in
        // the previous year.
        now.add(Calendar.DATE, -1);

        Calendar some = Calendar.getInstance();
        some.setTime(new Date(date));

        if (some.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {//昨天所在的年
            if (some.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 时间戳是否在本周之内
     *
     * @param millis long类型的时间戳
     * @return True 表示在本周之内
     */
    public static boolean isThisWeek(Long millis) throws ParseException {
        // Both bounds are exclusive, so exactly Monday 00:00:00.000 is not counted. A null millis
        // fails on unboxing.
        return getThisWeekStart().getTime() < millis && millis < getThisWeekEnd().getTime();
    }

    /**
     * 本周开始时间
     */
    public static Date getThisWeekStart() {
        Date date = new Date();
        // new Date() is never null, so this always returns midnight of the current week's Monday.
        return date == null ? null : toStartOfDay(getFirstTimeOfWeek(date));
    }

    /**
     * 本周结束时间
     */
    public static Date getThisWeekEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getThisWeekStart());
        // Six days after Monday is Sunday, stretched to 23:59:59.999.
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        return toEndOfDay(calendar.getTime());
    }


    /**
     * 获取一周的第一天(星期一)
     */
    private static Date getFirstTimeOfWeek(Date date) {

        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Sunday is mapped to 8 so that it
        // belongs to the week begun the previous Monday. Adding 2 - dayWeek lands on Monday:
        // Wednesday (4) moves by -2, Sunday (8) by -6.
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        if (dayWeek == 1) {
            dayWeek = 8;
        }
        calendar.add(Calendar.DAY_OF_MONTH, 2 - dayWeek);
        return calendar.getTime();
    }

    /**
     * toEndOfDay
     */
    public static java.sql.Timestamp toEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date uses the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        // set(year, month, date, h, m, s) leaves milliseconds as they were, so they are set
        // separately next.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return new java.sql.Timestamp(calendar.getTimeInMillis());
    }

    /**
     * toStartOfDay
     *
     * @return java.sql.Timestamp
     */
    public static java.sql.Timestamp toStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                0, 0, 0);
        // Milliseconds are cleared for the same reason, giving exactly 00:00:00.000.
        calendar.set(Calendar.MILLISECOND, 0);
        return new java.sql.Timestamp(calendar.getTimeInMillis());
    }

}
