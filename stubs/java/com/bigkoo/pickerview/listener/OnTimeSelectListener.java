/*
 * Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.listener.OnTimeSelectListener (the
 * library is not served).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * @param v the confirm button
     */
    void onTimeSelect(Date date, View v);
}
