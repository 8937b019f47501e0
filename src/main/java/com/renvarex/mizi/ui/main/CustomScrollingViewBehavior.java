/*
 * Keeps the standard app-bar scrolling behavior, accepts only vertical nested scrolls, and sums
 * each pre-scroll dy; when the sum's magnitude reaches the system touch slop, it resets the sum
 * and posts the shared MainScrollEvent through the event bus.
 */
package com.renvarex.mizi.ui.main;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import com.renvarex.mizi.event.MainScrollEvent;
import com.renvarex.mizi.util.EventBusUtil;

public class CustomScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Sum of dy since the last post; scrolls in opposite directions cancel out, and it is zeroed
     * on each post.
     */
    private int     accumulatedDy;

    public CustomScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Only report the scroll once the accumulated distance exceeds the touch slop
        accumulatedDy += dy;
        if (Math.abs(accumulatedDy) >= ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop()) {
            accumulatedDy = 0;
            // Only the latest dy is sent, not the sum: with slop 8, dy 5 then 4 gives a sum of 9
            // and posts dy 4.
            MainScrollEvent.INSTANCE.dy = dy;
            EventBusUtil.post(MainScrollEvent.INSTANCE);
        }
    }
}
