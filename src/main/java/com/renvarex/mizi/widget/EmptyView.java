package com.renvarex.mizi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Empty-state view of a screen, shown by BaseActivity/SimpleFragment.showEmptyView. Shows its
 * layout text, or a default message when the layout gives none.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(getText())) {
            setText("暂无数据");
        }
    }
}
