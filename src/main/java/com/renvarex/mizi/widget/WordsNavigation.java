/*
 * Splits its height into equal cells, one per word, and draws each word centred in its cell, with
 * the word at touchIndex in the selected colour. Touch down and move map the y position to a cell
 * and report its word to OnWordsChangeListener, while setTouchIndex only moves the highlight.
 * touchIndex starts at -1, so nothing is highlighted until one of these sets it.
 */
package com.renvarex.mizi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index. Touching or sliding over a letter highlights it and reports it to the
 * listener; setTouchIndex highlights a letter without reporting it.
 */
public class WordsNavigation extends View {
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#FF9800");

    private String[] words = new String[0];
    private int touchIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWordsChangeListener listener;

    public WordsNavigation(Context context) {
        this(context, null);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp in pixels; scaledDensity follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWords(String[] words) {
        // Must not be null, because onDraw and onTouchEvent read words.length.
        this.words = words;
        invalidate();
    }

    public void setOnWordsChangeListener(OnWordsChangeListener listener) {
        this.listener = listener;
    }

    public void setTouchIndex(String word) {
        for (int i = 0; i < words.length; i++) {
            // The first equal word wins. A word that is not present leaves the highlight where it
            // was.
            if (words[i].equals(word)) {
                touchIndex = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (words.length == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / words.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline that centres the glyphs in the cell. ascent is negative, so -(ascent + descent)
        // / 2 is the distance from the text's middle down to its baseline. For example, a 40px
        // cell with ascent -28 and descent 8 gives 20 + 10 = 30px below the cell top.
        float baselineOffset = cellHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < words.length; i++) {
            paint.setColor(i == touchIndex ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawText(words[i], getWidth() / 2f, cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (words.length == 0 || getHeight() == 0) {
                    return true;
                }
                // For example, height 520, 26 words and y 100 give 100 / 520 * 26 = 5, the sixth
                // word. A y above the top or below the bottom, which can happen while dragging, is
                // clamped to the first or last word.
                int index = (int) (event.getY() / getHeight() * words.length);
                index = Math.max(0, Math.min(words.length - 1, index));
                // During a move the listener fires only when the cell changes. A down always
                // fires, even on the word already highlighted.
                if (index != touchIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onWordChanged(words[index]);
                    }
                }
                // Returning true, including on the down event, keeps the rest of the gesture's
                // move events coming to this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnWordsChangeListener {
        void onWordChanged(String word);
    }
}
