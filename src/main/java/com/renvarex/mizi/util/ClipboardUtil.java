/*
 * Puts text on the system clipboard with leading and trailing whitespace trimmed. A null text
 * fails at trim.
 */
package com.renvarex.mizi.util;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板相关操作
 */

public class ClipboardUtil {

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text.trim());
    }
}
