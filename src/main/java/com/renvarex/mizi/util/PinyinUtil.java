/*
 * Turns a name into one upper-case index letter taken from the pinyin of its first non-blank
 * character.
 */
package com.renvarex.mizi.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * 汉字拼音
 */

public class PinyinUtil {

    /**
     * 名称首字的拼音首字母(大写), 如"中国"返回"Z"; 非汉字时取该字符本身的大写
     */
    public static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        String first = name.trim().substring(0, 1);
        // pinyin4j gives null for a non-Han character, so first stays that character; for a Han
        // character only its first reading is used.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first.charAt(0));
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0];
        }
        return first.length() == 0 ? "" : first.substring(0, 1).toUpperCase(Locale.US);
    }
}
