package com.renvarex.mizi.util;

import android.content.Context;

public class SweetAlertHelper {

    public static cn.pedant.SweetAlert.SweetAlertDialog createSweetAlert(Context context, int alertType, String title, String content,
                                                         String confirmText) {
        return new cn.pedant.SweetAlert.SweetAlertDialog(context, alertType)
                .setCancelText(title)
                .setConfirmText(content)
                .setTitleText("提示")
                .setContentText(confirmText);
    }
}
