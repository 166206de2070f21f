// Stands in for the Alipay SDK's app.PayTask (a billing client): no payment is ever made. payV2
// answers resultStatus "6001" (the user cancelled) unless a test's own call set `paid`, then "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test hook: only a test sets this; the app never does. */
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
