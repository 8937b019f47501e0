/*
 * A vertical, horizontally centred list built in code. setData clears the old children, then adds
 * a bold 16sp title with the bean's name and one TextView per privilege string. A null privilege
 * list leaves only the title.
 */
package com.renvarex.mizi.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarex.mizi.model.bean.MyIntegralBean;

import java.util.List;

/**
 * One page of the points screen: a level's name and the privileges it brings, one per line.
 */
public class PrivilegeListView extends LinearLayout {

    public PrivilegeListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 16dp in pixels, for example 32 at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setData(MyIntegralBean bean) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(bean.getName());
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        addView(title);
        List<String> privileges = bean.getPrivilege();
        if (privileges != null) {
            for (String privilege : privileges) {
                TextView item = new TextView(getContext());
                item.setText(privilege);
                // Each privilege line gets half the view's top padding above it, which is 8dp with
                // the padding set in the constructor.
                item.setPadding(0, getPaddingTop() / 2, 0, 0);
                addView(item);
            }
        }
    }
}
