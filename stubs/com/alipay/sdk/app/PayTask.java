// Stand-in for the Alipay SDK's PayTask (billing). There is no Alipay here to pay in: every order is
// answered unpaid (resultStatus "4000"). `paid` is switched on by tests alone (by reflection);
// nothing in the app, a setting or the start runner can.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Pays the order; the answer holds resultStatus ("9000" paid), result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", paid ? "9000" : "4000");
        answer.put("result", paid ? orderInfo : "");
        answer.put("memo", paid ? "" : "unpaid");
        return answer;
    }
}
