/*
 * Shows a bottom share sheet with two WeChat targets, handled by ShareUtil.shareToWxCircle and
 * ShareUtil.shareToWxFriend. Each click dismisses the sheet first and then checks
 * ShareUtil.isWxLoggedIn; if it returns false, a long toast is shown. Otherwise the images are
 * saved through a BitmapSaveTask on a new thread and the first saved path is shared. A failed save
 * is reported to the caller's handler as message 2.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.renvarex.mizi.R;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.widget.dialog.BottomDialog;

import java.util.ArrayList;

public class ShareHelper {
    /**
     * imageUrls should hold at least one image, because only paths.get(0) is shared and an empty
     * path list would throw. The caller's handler must also handle message 2.
     */
    public static void showShareDialog(Context context, ArrayList<String> imageUrls, Handler handler) {
        final BottomDialog dialog = new BottomDialog(context, R.layout.dialog_share);
        dialog.getView(R.id.ll_share_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ShareUtil.isWxLoggedIn(context)) {
                    BitmapSaveTask shareTask = new BitmapSaveTask(context, imageUrls, new ResultCallback() {
                        @Override
                        public void onSuccess(ArrayList<String> paths) {
                            // The caption is empty, and only the first saved image is sent; any
                            // further paths are ignored.
                            ShareUtil.shareToWxCircle(context, "", paths.get(0));
                        }

                        @Override
                        public void onFailed() {
                            handler.sendEmptyMessage(2);
                        }
                    }, true);
                    new Thread(shareTask).start();
                } else {
                    ToastUtil.showLongToast(context.getString(R.string.wx_no_login));
                }
            }
        });

        dialog.getView(R.id.ll_share_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ShareUtil.isWxLoggedIn(context)) {
                    BitmapSaveTask shareTask = new BitmapSaveTask(context, imageUrls, new ResultCallback() {
                        @Override
                        public void onSuccess(ArrayList<String> paths) {
                            ShareUtil.shareToWxFriend(context, "", paths.get(0));
                        }

                        @Override
                        public void onFailed() {
                            handler.sendEmptyMessage(2);
                        }
                    }, true);
                    new Thread(shareTask).start();
                } else {
                    ToastUtil.showLongToast(context.getString(R.string.wx_no_login));
                }
            }
        });
        dialog.show();
    }
}
