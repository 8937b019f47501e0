/*
 * Builds a bottom sheet in code: a hidden title row, one clickable theme-coloured row per
 * BottomChoiceDialogBean, and a cancel row that dismisses. Subclasses implement onItemClick, which
 * gets the row's index in the list and the tapped view; the click does not dismiss the dialog. The
 * setters return this so they can be chained. They act on the rows made in the constructor, so a
 * different item list needs a new dialog.
 */
package com.renvarex.mizi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.BottomChoiceDialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices with a cancel row; a tap on a choice calls onItemClick with its index.
 */
public abstract class BottomChoiceDialog extends Dialog {
    private final TextView titleView;
    private final List<TextView> itemViews = new ArrayList<>();

    public BottomChoiceDialog(Context context, List<BottomChoiceDialogBean> items) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(14);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(dp(16), dp(8), dp(16), dp(8));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, padding, 0, padding);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);

        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index for the click listener, since the anonymous class cannot
            // capture the changing loop variable.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i).getName());
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(8);
            content.addView(item, params);
            itemViews.add(item);
        }

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);

        setContentView(content);
        // The transparent window background replaces the default dialog frame, so only the white
        // content shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        // Set after setContentView to give the full screen width, which the default dialog width
        // does not.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void onItemClick(int position, View v);

    public BottomChoiceDialog setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the row again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public BottomChoiceDialog setItemTextColor(int color) {
        for (TextView item : itemViews) {
            item.setTextColor(color);
        }
        return this;
    }

    /**
     * Vertical placement of each choice's text within its row; the text stays centred across.
     */
    public BottomChoiceDialog setItemGravity(int gravity) {
        for (TextView item : itemViews) {
            // Meant for vertical values: for example Gravity.TOP puts the text at the top of its
            // row, centred across.
            item.setGravity(gravity | Gravity.CENTER_HORIZONTAL);
        }
        return this;
    }

    /**
     * Choices carry text only, so there is no image to show; false is the only value callers pass.
     */
    public BottomChoiceDialog setShowImage(boolean showImage) {
        return this;
    }

    private int dp(float dp) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, 14dp at density 2.75
        // is 38.5 + 0.5, giving 39.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
