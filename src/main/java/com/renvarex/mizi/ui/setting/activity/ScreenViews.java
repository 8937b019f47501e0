package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.util.DensityUtil;

/**
 * Views, built in code, of the setting screens that have no layout file. The ids are the ones
 * their bindings and BaseActivity.setupToolbar look up.
 */
final class ScreenViews {

    private ScreenViews() {
    }

    /**
     * A vertical screen that starts with the toolBar holding tv_title.
     */
    static LinearLayout screen(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(activity.getResources().getColor(R.color.white));
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.toolBar);
        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.theme_toolbar_bg));
        TextView title = text(activity, R.id.tv_title, null);
        title.setTextSize(18);
        toolbar.addView(title, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(activity, 48)));
        return root;
    }

    static TextView text(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(context.getResources().getColor(R.color.black_222));
        int padding = DensityUtil.dp2px(context, 12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    static EditText edit(Context context, int id, String hint) {
        EditText view = new EditText(context);
        view.setId(id);
        view.setHint(hint);
        return view;
    }

    static TextView button(Context context, int id, String text) {
        TextView view = text(context, id, text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(R.color.white));
        view.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        return view;
    }

    /**
     * A horizontal row in which the first view takes the free width.
     */
    static LinearLayout row(Context context, int id, View first, View second) {
        LinearLayout row = new LinearLayout(context);
        row.setId(id);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(second);
        return row;
    }

    /**
     * Adds a full-width view below the others, with side margins.
     */
    static void add(LinearLayout screen, View child) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dp2px(screen.getContext(), 15);
        params.setMargins(margin, margin, margin, 0);
        screen.addView(child, params);
    }
}
