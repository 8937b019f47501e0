/*
 * Shows a seek bar that ignores input, with a label that slides along it and shows the current
 * whole value. Public values are multiplied by 100 in the seek bar, so animateProgress can move
 * the bar in fine steps. Every progress change, from setProgress or from an animation frame, moves
 * the label by the same fraction of maxTranslation and reports progress / 100 to the listener.
 * maxTranslation is read once, after the first layout.
 */
package com.renvarex.mizi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvarex.mizi.R;

public class HorizontalProgressBar extends ConstraintLayout {
    private SeekBar seekBar;
    private TextView progressTextView;
    private TextView tvLevel;

    /**
     * Bar width less 18 dp; it stays 0 until the first layout, so the label stays at the start for
     * any change before that.
     */
    private int maxTranslation;

    private ValueAnimator progressAnimator;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_horizontal_progress_bar, this);

        seekBar = findViewById(R.id.seek_bar);
        progressTextView = findViewById(R.id.tv_progress);
        tvLevel = findViewById(R.id.tv_level);

        // Every input path is turned off, so progress moves only through setProgress and
        // animateProgress.
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setSelected(false);
        seekBar.setFocusable(false);

        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the width is read on the first layout only.
                seekBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                maxTranslation = seekBar.getWidth() - dpToPx(18);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, with setMax(10) the bar max is 1000, and a progress of 450 gives a
                // ratio of 0.45; with a maxTranslation of 500 the label moves 225 px.
                float ratio = progress * 1.0f / seekBar.getMax();
                int translation = (int) (ratio * maxTranslation);
                progressTextView.setTranslationX(translation);
                // Integer division truncates, so a progress of 450 shows and reports 4.
                progressTextView.setText(String.format("当前%1$s", String.valueOf(progress / 100)));

                if (progressListener != null) {
                    progressListener.onProgressChange(progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setLevel(String level) {
        tvLevel.setText(level);
    }

    public void setMax(int max) {
        // Scaling by 100 leaves room for the animation's in-between steps; values above about 21
        // million overflow int.
        seekBar.setMax(max * 100);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress * 100);
    }

    public int getProgress() {
        // Dividing back truncates any in-between step from an animation.
        return seekBar.getProgress() / 100;
    }

    private OnProgressChangeListener progressListener;

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    /**
     * Any running animation is cancelled, and the new one moves linearly from start * 100 to end *
     * 100 over 1000 ms. For example, going from 3 to 5 steps through 300 to 500, and the listener
     * sees 3, 4 and then 5, each of them repeated over several frames.
     */
    public void animateProgress(int start, int end) {
        int startValue = start * 100;
        int endValue = end * 100;
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(startValue, endValue);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                seekBar.setProgress(progress);
            }
        });
        progressAnimator.start();
    }

    private int dpToPx(float dp) {
        // The cast truncates the pixel value.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnProgressChangeListener {
        void onProgressChange(int progress);
    }
}
