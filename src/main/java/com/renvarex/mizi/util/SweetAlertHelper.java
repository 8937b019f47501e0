/*
 * Builds a SweetAlertDialog of the given type with a fixed title and the given button and content
 * texts, without showing it; the caller must call show().
 */
package com.renvarex.mizi.util;

import android.content.Context;

public class SweetAlertHelper {

    public static cn.pedant.SweetAlert.SweetAlertDialog createSweetAlert(Context context, int alertType, String cancelText, String confirmText,
                                                         String contentText) {
        return new cn.pedant.SweetAlert.SweetAlertDialog(context, alertType)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setTitleText("提示")
                .setContentText(contentText);
    }
}
