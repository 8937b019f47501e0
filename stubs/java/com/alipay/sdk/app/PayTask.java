/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served), a billing
 * stand-in: no payment can be made here, so payV2 answers that the user cancelled ("6001"). Only a
 * test's own call to setTestResult gives another resultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String sTestResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus the following payV2 calls answer.
     */
    public static void setTestResult(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String resultStatus = sTestResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus == null ? "6001" : resultStatus);
        result.put("result", "");
        result.put("memo", resultStatus == null ? "用户中途取消" : "");
        return result;
    }
}
