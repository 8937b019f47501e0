package com.renvarex.mizi.util;

import android.content.Context;

public class SweetAlertHelper {

    public static cn.pedant.SweetAlert.c createSweetAlert(Context context, int alertType, String title, String content,
                                                         String confirmText) {
        return new cn.pedant.SweetAlert.c(context, alertType)
                .P(title)
                .Q(content)
                .N("提示")
                .O(confirmText);
    }
}
