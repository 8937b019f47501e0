/*
 * Shows a text block clipped to a set number of lines, with a toggle label beneath it, and
 * animates the layout's height between the clipped and full size when the toggle is tapped.
 * setText flags the view for remeasuring. The next onMeasure lays the text out without a line cap
 * and, only if it runs past maxCollapsedLines, records the full text height, reapplies the cap,
 * shows the toggle and records the collapsed height. A posted task then records how much of the
 * layout is not text, and each animation frame subtracts that from the frame height to cap the
 * text. While an animation runs, touches are kept from the children, and the state listener hears
 * the new state when it ends.
 */
package com.renvarex.mizi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarex.mizi.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;
    /**
     * Toggle alignment code read by initViews: 0 is start, 1 is centre and 2 is end, so the
     * default puts the toggle at the end.
     */
    private static final int DEFAULT_COLLAPSE_GRAVITY = 2;
    private static final float DEFAULT_LINE_SPACING_MULTIPLIER = 1.0F;
    private static final int DEFAULT_CONTENT_COLOR = Color.BLACK;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private int maxCollapsedLines;
    /**
     * Measured height of the whole layout with the line cap applied and the toggle shown; the
     * collapse animation ends here.
     */
    private int collapsedHeight;
    /**
     * Height of the content text with every line laid out, plus its top and bottom compound
     * padding.
     */
    private int fullTextHeight;
    /**
     * Written only by offsetTask, so it stays 0 until that task has run after a collapsed measure.
     */
    private int heightOffset;
    private int animDuration;
    private int toggleTextSize;
    private int toggleTextColor;
    private int contentTextSize;
    private int contentTextColor;
    private int toggleGravity;
    private float lineSpacingMultiplier;
    private String expandText;
    private String collapseText;
    /**
     * Set by setText and cleared by the next onMeasure that runs while this view is not GONE.
     */
    private boolean needMeasure;
    private boolean collapsed = true;
    protected TextView contentView;
    protected TextView toggleView;
    private ExpandableTextView.OnExpandStateChangeListener expandStateListener;
    private SparseBooleanArray expandStates;
    private int mPosition;
    private ValueAnimator expandAnimator;
    /**
     * True from a toggle tap until the animation ends; onInterceptTouchEvent returns it.
     */
    private boolean animating;
    // Height of everything in this layout except the content text
    private Runnable offsetTask = new Runnable() {
        public void run() {
            // It runs from a post, after layout, so both heights are final; for example, a layout
            // of 400 px around text of 340 px gives an offset of 60.
            ExpandableTextView.this.heightOffset = ExpandableTextView.this.getHeight() - ExpandableTextView.this.contentView.getHeight();
        }
    };

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    /**
     * initAttributes sets VERTICAL, and this throws if HORIZONTAL is ever set later.
     */
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        } else {
            super.setOrientation(orientation);
        }
    }

    /**
     * Taps do nothing while the toggle is hidden, which onMeasure does when the text fits. A
     * running animation is ended first, so getHeight is its end value when the new animation
     * starts.
     */
    public void onClick(View view) {
        if (this.toggleView.getVisibility() == View.VISIBLE) {
            if (this.expandAnimator != null && this.expandAnimator.isStarted()) {
                this.expandAnimator.end();
            }

            this.collapsed = !this.collapsed;
            this.toggleView.setText(this.collapsed ? this.expandText : this.collapseText);
            if (this.expandStates != null) {
                this.expandStates.put(this.mPosition, this.collapsed);
            }

            this.animating = true;
            if (this.collapsed) {
                this.expandAnimator = ValueAnimator.ofInt(this.getHeight(), this.collapsedHeight);
            } else {
                // The target grows by the text's hidden part; for example, a height of 300, 240 px
                // of text shown and 600 px in full give 300 + 600 - 240 = 660.
                this.expandAnimator = ValueAnimator.ofInt(this.getHeight(), this.getHeight() + this.fullTextHeight - this.contentView.getHeight());
            }

            this.expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    // The text's max height shrinks or grows with the frame, and the fixed layout
                    // height keeps WRAP_CONTENT from undoing the frame size.
                    ExpandableTextView.this.contentView.setMaxHeight(height - ExpandableTextView.this.heightOffset);
                    ExpandableTextView.this.getLayoutParams().height = height;
                    ExpandableTextView.this.requestLayout();
                }
            });
            this.expandAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ExpandableTextView.this.animating = false;
                    if (ExpandableTextView.this.expandStateListener != null) {
                        // The listener receives the content view and true when the text is now
                        // expanded.
                        ExpandableTextView.this.expandStateListener.onExpandStateChanged(ExpandableTextView.this.contentView, !ExpandableTextView.this.collapsed);
                    }

                }
            });
            this.expandAnimator.setDuration(this.animDuration);
            this.expandAnimator.start();
        }
    }

    protected void onDetachedFromWindow() {
        // end() jumps to the final height and runs the end listener, which clears animating and
        // notifies the listener.
        if (this.expandAnimator != null && this.expandAnimator.isStarted()) {
            this.expandAnimator.end();
        }

        super.onDetachedFromWindow();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating sends the touch stream to this layout instead of its
        // children, so the toggle gets no taps until the animation ends.
        return this.animating;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up and styled only after XML inflation has finished.
        this.initViews();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A GONE view keeps needMeasure set, so the height work waits until a measure while
        // visible.
        if (this.needMeasure && this.getVisibility() != GONE) {
            this.needMeasure = false;
            this.toggleView.setVisibility(GONE);
            // With the cap lifted and the toggle hidden, this first measure gives the text's true
            // line count.
            this.contentView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // When the text fits, the toggle stays GONE and the stored heights are left as they
            // were.
            if (this.contentView.getLineCount() > this.maxCollapsedLines) {
                this.fullTextHeight = calculateTextHeight(this.contentView);
                if (this.collapsed) {
                    this.contentView.setMaxLines(this.maxCollapsedLines);
                }

                this.toggleView.setVisibility(View.VISIBLE);
                // The second measure, with the cap and the toggle, gives the collapsed layout
                // height.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                if (this.collapsed) {
                    // heightOffset needs laid-out heights, so it is read later from a posted task.
                    this.contentView.post(this.offsetTask);
                    this.collapsedHeight = this.getMeasuredHeight();
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    public void setText(CharSequence text) {
        // A running expand or collapse is ended first, so it no longer pins the height.
        if (this.expandAnimator != null && this.expandAnimator.isStarted()) {
            this.expandAnimator.end();
        }
        // This makes the next onMeasure recompute the heights and the toggle's visibility.
        this.needMeasure = true;
        this.contentView.setText(text);
        // Null or empty text hides the whole layout. Visible text resets the view to collapsed and
        // restores WRAP_CONTENT, which replaces any height an animation pinned. This needs layout
        // params, as when the view sits in a parent.
        this.setVisibility(TextUtils.isEmpty(text) ? GONE : View.VISIBLE);
        if (this.getVisibility() == View.VISIBLE) {
            this.collapsed = true;
            this.toggleView.setText(this.expandText);
            this.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            this.requestLayout();
        }

    }

    public CharSequence getText() {
        // contentView is null until onFinishInflate, and "" is returned then.
        return this.contentView == null ? "" : this.contentView.getText();
    }

    /**
     * Inflates the children into this layout and keeps it GONE until setText supplies text. It
     * reads each attribute with its default and falls back to string resources for the labels.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.expandabletextview, this, true);
        this.setOrientation(VERTICAL);
        this.setVisibility(GONE);
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        this.maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES);
        this.animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        // The default of 16 is in pixels, since initViews applies these sizes with
        // COMPLEX_UNIT_PX.
        this.contentTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextView_contentTextSize, 16);
        this.toggleTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextView_expandCollapseTextSize, 16);
        this.lineSpacingMultiplier = typedArray.getFloat(R.styleable.ExpandableTextView_contentLineSpacingMultiplier, DEFAULT_LINE_SPACING_MULTIPLIER);
        this.contentTextColor = typedArray.getColor(R.styleable.ExpandableTextView_contentTextColor, DEFAULT_CONTENT_COLOR);
        this.toggleGravity = typedArray.getInt(R.styleable.ExpandableTextView_alignToggle, DEFAULT_COLLAPSE_GRAVITY);
        this.expandText = typedArray.getString(R.styleable.ExpandableTextView_expandText);
        this.collapseText = typedArray.getString(R.styleable.ExpandableTextView_collapseText);
        this.toggleTextColor = typedArray.getColor(R.styleable.ExpandableTextView_expandCollapseTextColor, DEFAULT_CONTENT_COLOR);
        if (this.expandText == null) {
            this.expandText = this.getContext().getString(R.string.expand_string);
        }

        if (this.collapseText == null) {
            this.collapseText = this.getContext().getString(R.string.collapsed_string);
        }

        typedArray.recycle();
    }

    private void initViews() {
        this.contentView = (TextView) this.findViewById(R.id.expandable_text);
        this.contentView.setTextColor(this.contentTextColor);
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.contentTextSize);
        this.contentView.setLineSpacing(0.0F, this.lineSpacingMultiplier);
        this.toggleView = (TextView) this.findViewById(R.id.expand_collapse);
        this.toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.toggleTextSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Any other code leaves the layout params' default gravity in place.
        if (this.toggleGravity == 0) {
            params.gravity = Gravity.START;
        } else if (this.toggleGravity == 1) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (this.toggleGravity == 2) {
            params.gravity = Gravity.END;
        }

        this.toggleView.setLayoutParams(params);
        this.toggleView.setText(this.collapsed ? this.expandText : this.collapseText);
        this.toggleView.setTextColor(this.toggleTextColor);
        this.toggleView.setOnClickListener(this);
    }

    /**
     * getLineTop(lineCount) is the bottom of the last line; for example, 10 lines of 30 px with 8
     * px of padding on each side give 300 + 16 = 316. The text must already be laid out, because
     * getLayout is used without a check.
     */
    private static int calculateTextHeight(TextView textView) {
        Layout layout = textView.getLayout();
        int textHeight = layout.getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
