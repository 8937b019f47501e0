/*
 * Draws a blank view whose height is fixed at construction to the status bar height from
 * StatusBarConfig, or to 25 dp when that returns 0. The width follows normal default sizing.
 */
package com.renvarex.mizi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renvarex.mizi.util.StatusBarConfig;

public class StatusBarView extends View {
    private int statusBarHeight;

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarHeight = StatusBarConfig.getStatusBarHeight(context);
        if (statusBarHeight == 0) {
            // Rounds 25 dp to the nearest pixel; for example, density 3 gives 75.5, which becomes
            // 75.
            statusBarHeight = (int)(25 * context.getResources().getDisplayMetrics().density + 0.5);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored, so the parent's height constraint never changes the
        // result.
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                statusBarHeight
        );
    }
}
