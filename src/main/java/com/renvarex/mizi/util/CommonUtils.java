/*
 * Static helpers for blank checks, null-to-empty conversion and order numbers built from the
 * current time plus a random suffix.
 */
package com.renvarex.mizi.util;

import java.util.Date;

public class CommonUtils {

    /**
     * 判断是否Null
     *
     * @param para 验证参数
     * @return 空或者“”返回true ,非空和有值返回false.
     */
    public static boolean isNull(Object para) {
        // Blank means null, or a string form that is empty after trim, so "  " counts and so does
        // an object whose toString() is empty. A toString() that throws is logged and the value is
        // reported as not blank.
        try {
            return (para == null || String.valueOf(para).trim().length() == 0);
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
        return false;
    }

    /**
     * 判断是否Null或者字符串"null"
     *
     * @param para 验证参数
     * @return 空或"null"返回true, 非空和有值返回false.
     */
    public static boolean isNullOrNullString(Object para) {
        try {
            // The "null" match is exact and untrimmed, so " null" or "NULL" returns false.
            return (isNull(para) || para.toString().equals("null"));
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
        return false;
    }

    public static String nullToEmpty(final String s) {
        return (s == null ? "" : s);
    }

    public static String generateOrderNo() {
        // The result is fourteen digits of local date and time followed by the value of
        // RandomUtil.nextInt(1000, 9999).
        return DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + RandomUtil.nextInt(1000, 9999);
    }

}
