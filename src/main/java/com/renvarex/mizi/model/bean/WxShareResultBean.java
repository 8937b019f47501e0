/*
 * Wraps one error code and turns it into a toast. Success means exactly ERR_OK, and a cancel by
 * the user gets its own message, apart from other failures.
 */
package com.renvarex.mizi.model.bean;

import com.renvarex.mizi.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Event: the WeChat answer to a share, as its BaseResp error code.
 */
public class WxShareResultBean {
    private int errCode;

    public WxShareResultBean(int errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return errCode == BaseResp.ErrCode.ERR_OK;
    }

    public void toastResult() {
        if (isSuccess()) {
            ToastUtil.showShortToast("分享成功");
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showShortToast("分享取消");
        } else {
            // Every code other than ERR_OK and ERR_USER_CANCEL ends up in this branch.
            ToastUtil.showShortToast("分享失败");
        }
    }
}
