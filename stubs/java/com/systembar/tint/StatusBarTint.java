/*
 * Stand-in for com.systembar.tint.StatusBarTint, from a library that cannot be had (shaped like
 * SystemBarTintManager): a view the height of the status bar laid over the top of the activity's
 * decor view, tinted with a colour resource, for windows with a translucent status bar.
 */
package com.systembar.tint;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StatusBarTint {

    private final View mStatusBarTintView;

    public StatusBarTint(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0);
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView, params);
    }

    public void setTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
