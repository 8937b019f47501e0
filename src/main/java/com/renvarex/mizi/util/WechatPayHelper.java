/*
 * Starts WeChat Pay requests from server-issued order parameters and routes the later result to a
 * callback. init() creates one shared instance that registers the app id. pay() stores the
 * callback, checks that WeChat can pay, validates the parameters and sends a PayReq. The outcome
 * arrives asynchronously, so whatever receives WeChat's response must call onPayResult() on that
 * same instance. md5() and bytesToHex() are standalone hashing helpers.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONObject;

public class WechatPayHelper {

    private static WechatPayHelper instance;

    private IWXAPI wxApi;

    private HashMap payParams;

    private WechatPayCallback callback;

    public interface WechatPayCallback {

        void onSuccess();

        void onCancel();

        void onError(int errCode);
    }

    public WechatPayHelper(Context context, String appId) {
        this.wxApi = WXAPIFactory.createWXAPI(context, null);
        this.wxApi.registerApp(appId);
    }

    /**
     * Only the first call creates the instance, and later calls with another app id are ignored;
     * getInstance() returns null until this has run.
     */
    public static void init(Context context, String appId) {
        if (instance == null) {
            instance = new WechatPayHelper(context, appId);
        }
    }

    public static WechatPayHelper getInstance() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void pay(HashMap params, WechatPayCallback callback) {
        this.payParams = params;
        // The callback is kept until onPayResult() so the asynchronous result can reach it; a
        // second pay() before that result replaces it.
        this.callback = callback;

        if (!isWxPayAvailable()) {
            if (this.callback != null) {
                this.callback.onError(1);//未安装微信或版本不支持
            }
            return;
        }

        JSONObject json;
        try {
            // If the map cannot be turned into JSON, the failure is reported as error code 2, the
            // same as missing fields.
            json = new JSONObject(payParams);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(2);
            }
            return;
        }
        // All seven fields must be non-empty. optString turns non-string values into text, so an
        // Integer 123 timestamp becomes "123".
        if (!TextUtils.isEmpty(json.optString("appid"))
                && !TextUtils.isEmpty(json.optString("partnerid"))
                && !TextUtils.isEmpty(json.optString("prepayid"))
                && !TextUtils.isEmpty(json.optString("package"))
                && !TextUtils.isEmpty(json.optString("noncestr"))
                && !TextUtils.isEmpty(json.optString("timestamp"))
                && !TextUtils.isEmpty(json.optString("sign"))) {
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            wxApi.sendReq(req);
        } else {
            if (this.callback != null) {
                this.callback.onError(2);
            }
        }
    }

    /**
     * ERR_OK, ERR_COMM and ERR_USER_CANCEL map to success, error 3 and cancel, and any other code
     * fires nothing. The callback is cleared afterwards so a repeated result is not delivered
     * twice.
     */
    public void onPayResult(int errCode) {
        if (callback != null) {
            if (errCode == BaseResp.ErrCode.ERR_OK) {//支付成功！
                callback.onSuccess();
            } else if (errCode == BaseResp.ErrCode.ERR_COMM) {
                callback.onError(3);
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.onCancel();//用户取消支付
            }
            callback = null;
        }
    }

    private boolean isWxPayAvailable() {
        // Requires WeChat to be installed and to report a supported API level of at least the
        // given threshold.
        return this.wxApi.isWXAppInstalled() && this.wxApi.getWXAppSupportAPI() >= 0x22000001;
    }

    public static String md5(String string) {
        byte[] hash;
        String md5 = "";
        try {
            // Returns 32 uppercase hex characters; any failure, including a null input, yields an
            // empty string.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            md5 = bytesToHex(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Bytes are signed, so -1 becomes 255 and prints as "ff". Values below 16 get a
            // leading zero, so 10 gives "0a". Uppercasing then turns these into "FF" and "0A".
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }
}
