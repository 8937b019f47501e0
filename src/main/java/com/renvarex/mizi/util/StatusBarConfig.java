/*
 * Makes an activity's status bar translucent, then colours it or fills it with a drawable while
 * keeping content clear of it. with() builds a config, setStatusBarColor() records the colour, and
 * init() applies everything to the window in a fixed order, so setters must come before init().
 * When drawUnderStatusBar is true, the colour is drawn by a fake bar inside a DrawerLayout.
 * Otherwise it is drawn by the window, and the content view gets top padding.
 */
package com.renvarex.mizi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class StatusBarConfig {
    private Activity activity;
    /**
     * -1 means no colour. Opaque white (0xFFFFFFFF) is also -1 as an int, so that colour is
     * treated as unset and never applied.
     */
    private int statusBarColor = -1;
    private Drawable statusBarDrawable;
    private boolean drawUnderStatusBar;
    private boolean statusBarPadding;
    /**
     * Id of the view inside the DrawerLayout that is moved under the fake status bar; it is read
     * only when drawUnderStatusBar is true.
     */
    private int childViewId;

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarConfig with(Activity activity) {
        return new StatusBarConfig(activity);
    }

    public StatusBarConfig setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public boolean getDrawUnderStatusBar() {
        return drawUnderStatusBar;
    }

    public boolean getStatusBarPadding() {
        return statusBarPadding;
    }

    public void init() {
        // This runs first so the window lays out behind the status bar. On Lollipop and later it
        // makes the bar transparent, and the colour step below then replaces that.
        setTranslucentStatus(activity);

        if (statusBarColor != -1) {
            applyStatusBarColor(activity, statusBarColor);
        }

        if (statusBarDrawable != null) {
            applyStatusBarDrawable(activity, statusBarDrawable);
        }

        if (getDrawUnderStatusBar()) {
            applyFitsSystemWindows(activity);
        }

        // Both bars are added together: a 72 px status bar and a 168 px action bar give 240 px of
        // top padding. This call also overwrites any padding set by the colour or drawable step.
        if (getStatusBarPadding() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .setPadding(0, getStatusBarHeight(activity) + getActionBarHeight(activity), 0, 0);
        }
    }

    private void applyFitsSystemWindows(Activity activity) {
        // Works on the layout root set by setContentView, the first child of the content frame;
        // nothing happens when there is none, or below Ice Cream Sandwich.
        View mContentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        if (mContentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mContentView.setFitsSystemWindows(true);

            if (mContentView instanceof android.support.v4.widget.DrawerLayout) {
                ((android.support.v4.widget.DrawerLayout) mContentView).setClipToPadding(false);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the framework's status_bar_height dimension, giving 0 when the resource is not
        // found; each call also logs the value at error level.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("getStatusBarHeight", "" + result);
        return result;
    }

    public static int getActionBarHeight(Context context) {
        int result = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            // If actionBarSize does not resolve, tv.data stays 0 and the height is 0; below Ice
            // Cream Sandwich the height is always 0.
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return result;
    }

    private void applyStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // This branch needs the first content child to be a DrawerLayout and childViewId to
            // name a direct child of it; otherwise the cast or getLayoutParams() throws.
            if (getDrawUnderStatusBar()) {
                ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
                View mContentChild = mContentView.getChildAt(0);

                LinearLayout fakeStatusBarLinearLayout = new LinearLayout(activity);
                fakeStatusBarLinearLayout.setOrientation(LinearLayout.VERTICAL);
                View fakeStatusBarView = new View(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity));
                fakeStatusBarView.setBackgroundColor(color);
                fakeStatusBarLinearLayout.addView(fakeStatusBarView, params);

                android.support.v4.widget.DrawerLayout mContentFrameLayout = (android.support.v4.widget.DrawerLayout) mContentChild;
                View mContentChildChild = activity.findViewById(childViewId);
                mContentFrameLayout.removeView(mContentChildChild);
                fakeStatusBarLinearLayout.addView(mContentChildChild, mContentChildChild.getLayoutParams());
                // The wrapper, a full-width fake bar one status bar tall stacked above the moved
                // view, goes in at index 0, where the DrawerLayout keeps its main content.
                mContentFrameLayout.addView(fakeStatusBarLinearLayout, 0);

            } else {

                ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                        .setPadding(0, getStatusBarHeight(activity), 0, 0);
                // Lollipop and later colour the bar through the window. On KitKat, a full-width
                // view one status bar tall is added to the decor view, and the padding above keeps
                // content below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(color);
                } else {
                    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                    View statusBarTintView = new View(activity);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getStatusBarHeight(activity));
                    statusBarTintView.setBackgroundColor(color);
                    decorView.addView(statusBarTintView, params);
                }

            }

        }
    }

    private void applyStatusBarDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarTintView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            // setBackground exists only from Jelly Bean on; older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                statusBarTintView.setBackground(drawable);
            } else {
                statusBarTintView.setBackgroundDrawable(drawable);
            }

            // Same DrawerLayout and childViewId requirements as the colour path.
            if (getDrawUnderStatusBar()) {

                ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
                View mContentChild = mContentView.getChildAt(0);

                LinearLayout fakeStatusBarLinearLayout = new LinearLayout(activity);
                fakeStatusBarLinearLayout.setOrientation(LinearLayout.VERTICAL);

                fakeStatusBarLinearLayout.addView(statusBarTintView, params);

                android.support.v4.widget.DrawerLayout mContentFrameLayout = (android.support.v4.widget.DrawerLayout) mContentChild;
                View mContentChildChild = activity.findViewById(childViewId);
                mContentFrameLayout.removeView(mContentChildChild);
                fakeStatusBarLinearLayout.addView(mContentChildChild, mContentChildChild.getLayoutParams());
                mContentFrameLayout.addView(fakeStatusBarLinearLayout, 0);

            } else {

                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.addView(statusBarTintView, params);
                ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                        .setPadding(0, getStatusBarHeight(activity), 0, 0);

            }

        }
    }

    private void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag is cleared and layout behind the status bar is requested
            // instead. The window draws the bar background so that setStatusBarColor takes effect,
            // starting out transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // KitKat offers only the translucent status flag, so it is OR-ed into the window
                // attributes; below KitKat nothing changes.
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= bits;
                window.setAttributes(attributes);

            }
        }
    }
}
