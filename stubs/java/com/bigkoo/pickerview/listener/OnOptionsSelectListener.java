/*
 * Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.listener.OnOptionsSelectListener
 * (the library is not served).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * @param v the confirm button
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
