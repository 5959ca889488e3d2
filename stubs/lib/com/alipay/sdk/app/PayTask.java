/*
 * Stand-in for com.alipay.sdk.app.PayTask, the Alipay client SDK. The SDK is not served by the
 * package registry used for this build and Alipay is not reachable here, so every payment is
 * answered as not made: resultStatus "6001", a memo saying so, and an empty result. Nothing in
 * this class can report a payment as done.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers the order as not paid; the order string is not sent anywhere. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成：没有可用的支付宝服务 (payment not made: Alipay is not available)");
        result.put("result", "");
        return result;
    }
}
