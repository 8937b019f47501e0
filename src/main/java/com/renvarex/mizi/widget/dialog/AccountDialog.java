package com.renvarex.mizi.widget.dialog;

import android.content.Context;

/**
 * Dialog of a full-content layout (account activation, topic details).
 */
public class AccountDialog extends CommonDialog {

    public AccountDialog(Context context, int layoutRes) {
        super(context, layoutRes);
    }
}
