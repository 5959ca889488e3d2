/*
 * Stand-in for com.alipay.sdk.app.PayTask, the Alipay client SDK. The SDK is not served by the
 * package registry used for this build and Alipay is not reachable here, so every payment is
 * answered as not made: resultStatus "6001", a memo saying so, and an empty result. Nothing in
 * the app, its start or its settings can report a payment as done.
 *
 * Test hook: a test may set {@link #testResultStatus} (e.g. "9000", Alipay's "paid") to play the
 * part of a user who paid in Alipay; it applies until the test sets it back to null. Only tests
 * set it. The backend still answers an order unpaid until the test marks it paid there.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests (see the top of this file); null answers "6001". */
    public static volatile String testResultStatus = null;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers the order as not paid (unless a test set the hook); the order string is not sent anywhere. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        if (status != null) {
            result.put("resultStatus", status);
            result.put("memo", "");
            result.put("result", "");
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成：没有可用的支付宝服务 (payment not made: Alipay is not available)");
        result.put("result", "");
        return result;
    }
}
