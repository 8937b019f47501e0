/*
 * A dialog without a title whose content is the given layout on a transparent window, with helpers
 * that look views up by id. setTextById and setImageResourceById cast the view, so the id must
 * name a TextView or ImageView, or a ClassCastException follows. An id that is not in the layout
 * makes findViewById return null, and every helper except getView then throws a
 * NullPointerException.
 */
package com.renvarex.mizi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Centred dialog around a layout; the layout draws its own background.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int layoutRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public void setTextById(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setImageResourceById(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }

    public void setClickListenerById(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }
}
