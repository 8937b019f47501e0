/*
 * A CommonDialog whose window is moved to the bottom edge and made full width, after the super
 * constructor has set the content.
 */
package com.renvarex.mizi.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Full-width dialog at the bottom of the screen.
 */
public class BottomDialog extends CommonDialog {

    public BottomDialog(Context context, int layoutRes) {
        super(context, layoutRes);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
