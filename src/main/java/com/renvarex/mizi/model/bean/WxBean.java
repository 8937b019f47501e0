package com.renvarex.mizi.model.bean;

/**
 * Event: the WeChat sign-in answer, as the JSON sent to the server under "wechat".
 */
public class WxBean {
    private String json;

    public WxBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
