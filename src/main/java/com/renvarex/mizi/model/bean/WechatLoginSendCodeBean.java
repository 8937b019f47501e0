/*
 * Holds one wechat string with a getter only; nothing here sets it.
 */
package com.renvarex.mizi.model.bean;

public class WechatLoginSendCodeBean {
    private String wechat;

    public String getWechat() {
        return wechat;
    }
}
