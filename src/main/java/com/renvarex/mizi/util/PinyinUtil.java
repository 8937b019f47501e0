package com.renvarex.mizi.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字拼音
 */

public class PinyinUtil {
    private static Transliterator hanToLatin;

    /**
     * 名称首字的拼音首字母(大写), 如"中国"返回"Z"; 非汉字时取该字符本身的大写
     */
    public static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        String first = name.trim().substring(0, 1);
        if (Build.VERSION.SDK_INT >= 29) {
            if (hanToLatin == null) {
                hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            first = hanToLatin.transliterate(first);
        }
        return first.length() == 0 ? "" : first.substring(0, 1).toUpperCase(Locale.US);
    }
}
