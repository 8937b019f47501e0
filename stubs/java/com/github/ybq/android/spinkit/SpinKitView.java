/*
 * Stand-in for Android-SpinKit's com.github.ybq.android.spinkit.SpinKitView (the library is not
 * served): an indeterminate ProgressBar, used from layout XML.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
