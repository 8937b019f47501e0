/*
 * Treats a null TextView, or one whose text is whitespace only, as empty.
 */
package com.renvarex.mizi.util;

import android.widget.TextView;

public class ViewUtil {

    private static String TAG = "ViewUtil";

    public static boolean isTextEmpty(TextView view) {
        return view == null || view.getText().toString().trim().equals("");
    }
}
