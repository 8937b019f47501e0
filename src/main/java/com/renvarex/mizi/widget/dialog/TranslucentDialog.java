package com.renvarex.mizi.widget.dialog;

import android.content.Context;
import android.view.WindowManager;

/**
 * Loading dialog that leaves the screen behind it undimmed.
 */
public class TranslucentDialog extends CommonDialog {

    public TranslucentDialog(Context context, int layoutRes) {
        super(context, layoutRes);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
