package com.renvarex.mizi.model.bean;

/**
 * WeChat login answer: status 1 means the WeChat account is bound and data is the user.
 */
public class WechatLoginBean {
    private int status;
    private LoginBean data;

    public int getStatus() {
        return status;
    }

    public LoginBean getData() {
        return data;
    }
}
