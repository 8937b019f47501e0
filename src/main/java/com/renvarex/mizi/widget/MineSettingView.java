/*
 * Draws a settings row made of a left icon, a main text, a right icon, a right text and a bottom
 * divider, all inflated from a fixed layout. The constructor styles each part from XML attributes,
 * using dp defaults for sizes and margins. Public setters change one part at run time. Icon,
 * right-text and most divider setters also make that part visible. onSizeChanged stretches the
 * first child to the row's height.
 */
package com.renvarex.mizi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarex.mizi.R;

public class MineSettingView extends ConstraintLayout {

    private ImageView leftIcon;
    private TextView textContent;
    private ImageView rightIcon;
    private TextView rightText;
    private View bottomDivider;

    public MineSettingView(Context context) {
        this(context, null);
    }

    public MineSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_mine_setting_item, this);
        // The setup methods below use these views, so they must be looked up before any attribute
        // is applied.
        initViews();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineSettingView);
        setupLeftIcon(a);
        setupTextContent(a);
        setupRightIcon(a);
        setupRightText(a);
        setupBottomDivider(a);

        // The TypedArray is given back once every setup step has read from it.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The first child's params are cast to ConstraintLayout params and given the new height;
        // setLayoutParams then queues another layout.
        View container = getChildAt(0);
        LayoutParams containerLP = (LayoutParams) container.getLayoutParams();
        containerLP.height = h;
        container.setLayoutParams(containerLP);
    }

    private void initViews() {
        leftIcon = findViewById(R.id.iv_left_icon);
        textContent = findViewById(R.id.tv_text_content);
        rightText = findViewById(R.id.tv_right_text);
        rightIcon = findViewById(R.id.iv_right_icon);
        bottomDivider = findViewById(R.id.divider_bottom);
    }

    private void setupLeftIcon(TypedArray a) {
        // -1 marks a missing attribute.
        int iconResId = a.getResourceId(R.styleable.MineSettingView_leftIcon, -1);
        if (iconResId == -1) {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            leftIcon.setVisibility(INVISIBLE);
        } else {
            leftIcon.setImageResource(iconResId);
            // The margin is read only when an icon is set; for example, the 18 dp default is 36 px
            // at density 2.
            int leftMargin = a.getDimensionPixelSize(R.styleable.MineSettingView_leftIconLeftMargin, dpToPx(18));
            setLeftMargin(leftIcon, leftMargin);
        }
    }

    private void setupTextContent(TypedArray a) {
        // A missing attribute gives null, which leaves the text empty.
        String content = a.getString(R.styleable.MineSettingView_textContent);
        textContent.setText(content);

        int textColor = a.getColor(R.styleable.MineSettingView_textContentColor, getColor(android.R.color.white));
        textContent.setTextColor(textColor);

        int textSize = a.getDimensionPixelSize(R.styleable.MineSettingView_textContentSize, dpToPx(16));
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int leftMargin = a.getDimensionPixelSize(R.styleable.MineSettingView_textContentLeftMargin, dpToPx(50));
        setLeftMargin(textContent, leftMargin);
    }

    private void setupRightIcon(TypedArray a) {
        int iconResId = a.getResourceId(R.styleable.MineSettingView_rightIcon, -1);
        if (iconResId == -1) {
            rightIcon.setVisibility(INVISIBLE);
        } else {
            rightIcon.setImageResource(iconResId);
            int rightMargin = a.getDimensionPixelSize(R.styleable.MineSettingView_rightIconRightMargin, dpToPx(20));
            setRightMargin(rightIcon, rightMargin);
        }
    }

    private void setupRightText(TypedArray a) {
        String rightTextContent = a.getString(R.styleable.MineSettingView_rightText);
        // Missing or empty text hides the view, but its colour, size and margin are still applied
        // below.
        if (!TextUtils.isEmpty(rightTextContent)) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(rightTextContent);
        } else {
            rightText.setVisibility(INVISIBLE);
        }

        int rightTextColor = a.getColor(R.styleable.MineSettingView_rightTextColor, getColor(android.R.color.white));
        rightText.setTextColor(rightTextColor);

        int textSize = a.getDimensionPixelSize(R.styleable.MineSettingView_rightTextSize, dpToPx(16));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int rightMargin = a.getDimensionPixelSize(R.styleable.MineSettingView_rightTextRightMargin, dpToPx(20));
        setRightMargin(rightText, rightMargin);
    }

    private void setupBottomDivider(TypedArray a) {
        int dividerColor = a.getColor(R.styleable.MineSettingView_bottomDividerColor, getColor(R.color.theme_color));
        bottomDivider.setBackgroundColor(dividerColor);

        // Visible unless the attribute is false; GONE then removes the divider's space as well.
        boolean dividerVisible = a.getBoolean(R.styleable.MineSettingView_bottomDividerVisible, true);
        if (dividerVisible){
            bottomDivider.setVisibility(VISIBLE);
        } else {
            bottomDivider.setVisibility(GONE);
        }

        int dividerHeight = a.getDimensionPixelSize(R.styleable.MineSettingView_bottomDividerHeight, dpToPx(1));
        int dividerLeftMargin = a.getDimensionPixelSize(R.styleable.MineSettingView_bottomDividerLeftMargin, dpToPx(50));
        int dividerRightMargin = a.getDimensionPixelSize(R.styleable.MineSettingView_bottomDividerRightMargin, dpToPx(0));
        LayoutParams dividerLP = (LayoutParams) bottomDivider.getLayoutParams();
        dividerLP.height = dividerHeight;
        dividerLP.leftMargin = dividerLeftMargin;
        dividerLP.rightMargin = dividerRightMargin;
        bottomDivider.setLayoutParams(dividerLP);
    }

    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 1 dp at density 1.5 gives 1.5 + 0.5 = 2.
        return (int) (dp * density + 0.5f);
    }

    private int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    /**
     * The view's params must be ConstraintLayout params, so the view has to be a direct child of a
     * ConstraintLayout; setLayoutParams applies the new margin.
     */
    private void setLeftMargin(View v, int margin) {
        LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        layoutParams.leftMargin = margin;
        v.setLayoutParams(layoutParams);
    }

    private void setRightMargin(View v, int margin) {
        LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        layoutParams.rightMargin = margin;
        v.setLayoutParams(layoutParams);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setImageResource(resId);
    }

    public void setLeftIcon(Drawable drawable) {
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setImageDrawable(drawable);
    }

    public void setLeftIcon(Bitmap bitmap) {
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setImageBitmap(bitmap);
    }

    public void setLeftIconLeftMargin(int margin) {
        setLeftMargin(leftIcon, margin);
    }

    public void setTextContent(String textContentText) {
        textContent.setText(textContentText);
    }

    public void setTextContentSize(float size) {
        // setTextSize(float) takes sp, whereas the XML attribute is applied in pixels.
        textContent.setTextSize(size);
    }

    public void setTextContentColor(int color) {
        textContent.setTextColor(color);
    }

    public void setTextContentLeftMargin(int margin) {
        setLeftMargin(textContent, margin);
    }

    public void setRightIcon(int resId) {
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageResource(resId);
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightIcon(Bitmap bitmap) {
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageBitmap(bitmap);
    }

    public void setRightIconRightMargin(int margin) {
        setRightMargin(rightIcon, margin);
    }

    public void setRightText(String text) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
    }

    public void setRightTextSize(float size) {
        // setTextSize(float) takes sp, whereas the XML attribute is applied in pixels.
        rightText.setTextSize(size);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextRightMargin(int margin) {
        setRightMargin(rightText, margin);
    }

    /**
     * Hiding uses GONE, so the divider's space is removed as well.
     */
    public void setBottomDividerVisible(boolean visible) {
        if (visible) {
            bottomDivider.setVisibility(VISIBLE);
        } else {
            bottomDivider.setVisibility(GONE);
        }
    }

    public void setBottomDividerHeight(int height) {
        // Setting the height also makes the divider visible.
        bottomDivider.setVisibility(VISIBLE);

        LayoutParams dividerLP = (LayoutParams) bottomDivider.getLayoutParams();
        dividerLP.height = height;
        bottomDivider.setLayoutParams(dividerLP);
    }

    public void setBottomDividerLeftMargin(int margin) {
        bottomDivider.setVisibility(VISIBLE);
        setLeftMargin(bottomDivider, margin);
    }

    public void setBottomDividerRightMargin(int margin) {
        bottomDivider.setVisibility(VISIBLE);
        setRightMargin(bottomDivider, margin);
    }

    public void setBottomDividerColor(int color) {
        bottomDivider.setVisibility(VISIBLE);
        bottomDivider.setBackgroundColor(color);
    }
}
