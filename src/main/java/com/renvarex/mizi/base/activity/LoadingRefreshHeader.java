/*
 * Custom SmartRefreshLayout header that inflates a spinner and a success icon, moves with the
 * content while pulled, and animates only during a refresh. onStartAnimator starts the rotation,
 * and onStateChanged swaps the spinner for the success icon on RefreshFinish and resets both when
 * the state returns to None. onFinish keeps the finished state on screen for 500 ms.
 */
package com.renvarex.mizi.base.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新头部
 */

public class LoadingRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Refresh header whose spinner is started from onStartAnimator(...) and is replaced by
     * successIcon on RefreshFinish.
     */
    private Animation rotateAnimation;

    private View        successIcon;
    private SpinKitView loadingIcon;

    public LoadingRefreshHeader(Context context) {
        this(context, null);
    }

    public LoadingRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout and the animation are loaded before any callback
     * can run.
     */
    public LoadingRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_refresh_header, this);
        // Loaded once and reused for every refresh.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
        successIcon = findViewById(R.id.successIcon);
        loadingIcon = (SpinKitView) findViewById(R.id.loadingIcon);
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Drag progress is not shown; the header only changes at refresh start, finish and reset.
     */
    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        loadingIcon.startAnimation(rotateAnimation);

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Milliseconds the layout waits before closing the header, which is how long successIcon
        // stays visible. The success flag is ignored, so a failed refresh shows the same icon.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // None is the idle state after the header closes, so the spinner is made visible and
        // stopped, ready for the next pull.
        if (newState == RefreshState.None) {
            successIcon.setVisibility(INVISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.clearAnimation();
        } else if (newState == RefreshState.RefreshFinish) {
            //显示完成图标
            loadingIcon.setVisibility(View.INVISIBLE);
            loadingIcon.clearAnimation();
            successIcon.setVisibility(View.VISIBLE);
        }
    }
}
