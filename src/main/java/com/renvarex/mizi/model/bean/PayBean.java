/*
 * A read-only set of order fields: every member is a private String with a getter, and the class
 * has no setter or constructor that assigns them. order_sn sits beside both payment forms.
 */
package com.renvarex.mizi.model.bean;

/**
 * A deposit order: the WeChat Pay request fields, or the Alipay order string in alipay.
 */
public class PayBean {
    private String appId;
    private String nonceStr;
    private String package_key;
    private String mchid;
    private String prepay_id;
    private String timeStamp;
    private String paySign;
    /**
     * Holds the Alipay order as one string, unlike the WeChat request, which is split over the
     * fields above.
     */
    private String alipay;
    private String order_sn;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackage_key() {
        return package_key;
    }

    public String getMchid() {
        return mchid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
