/*
 * Sends the pay screen's events to Umeng's MobclickAgent with the app context from CoreContext. An
 * order goes as a map of channel, product and amount, and the pay type goes as a label.
 */
package com.zalrinex.bookreader.stats;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;

import java.util.HashMap;
import java.util.Map;

/** Reports the pay screen's order and the pay type chosen (1 WeChat, 2 Alipay). */
public class PayStats {

    public static void reportOrder(String channel, String product, String amount) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", channel);
        map.put("product", product);
        map.put("amount", amount);
        MobclickAgent.onEvent(CoreContext.getContext(), "pay_order", map);
    }

    /**
     * The label is the number as text; for example, 2 is sent as "2".
     */
    public static void reportPayType(int payType) {
        MobclickAgent.onEvent(CoreContext.getContext(), "pay_type", String.valueOf(payType));
    }
}
