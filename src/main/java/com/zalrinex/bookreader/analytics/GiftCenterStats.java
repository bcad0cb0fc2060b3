/*
 * Reports gift-center events twice: to StatsLogger as a JSON payload, and to Umeng as the
 * "gift_center" event. The Umeng map holds the same fields, flattened by EventMapper.toMap, with
 * "show" or "use" under "key2".
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsLogger;

public class GiftCenterStats {

    /**
     * 礼物页面展示
     */
    public static void logShow(String from) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "from", from);
        StatsLogger.log("gift_center", "show", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "gift_center", EventMapper.toMap(o, "show"));
    }

    public static void logUse(String actionType, String tick) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "type", actionType);
        JsonMapper.put(o, "ticket_id", tick);
        StatsLogger.log("gift_center", "use", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "gift_center", EventMapper.toMap(o, "use"));
    }


}
