/*
 * Builds the JSON extras for one ad-request event and queues them in the app's event log under the
 * network's name.
 */
package com.zalrinex.profit.china.ad.util;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/** Every step of an ad request goes to the app's event log, category "ad", the network as action. */
public class AdLogger {

    /**
     * Each field goes through JsonMapper.put, so a null argument leaves that key out of the object
     * instead of throwing.
     */
    public static JSONObject buildEvent(String appId, String id, String requestId, String adType, String event) {
        JSONObject json = new JSONObject();
        JsonMapper.put(json, "app_id", appId);
        JsonMapper.put(json, "id", id);
        JsonMapper.put(json, "request_id", requestId);
        JsonMapper.put(json, "ad_type", adType);
        JsonMapper.put(json, "event", event);
        return json;
    }

    /**
     * Gives exactly the same object as buildEvent.
     */
    public static JSONObject buildInfo(String appId, String id, String requestId, String adType, String event) {
        return buildEvent(appId, id, requestId, adType, event);
    }

    /**
     * Only queues the event in memory; nothing is written out until EventLogger.flush runs.
     */
    public static void log(String platform, JSONObject event) {
        EventLogger.logEvent("ad", platform, event);
    }
}
