package com.renvarex.mizi.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "send code" TextView: while running the view is disabled and shows the seconds
 * left; onFinish (also called by hand to stop early) restores its text and enables it.
 */
public class TextViewCountDownTimer extends CountDownTimer {
    private final TextView textView;
    private final CharSequence originalText;
    private final OnFinishListener listener;

    private TextViewCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, OnFinishListener listener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.originalText = textView.getText();
        this.listener = listener;
    }

    public static TextViewCountDownTimer create(long millisInFuture, long countDownInterval, TextView textView,
                                                OnFinishListener listener) {
        return new TextViewCountDownTimer(millisInFuture, countDownInterval, textView, listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(originalText);
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
