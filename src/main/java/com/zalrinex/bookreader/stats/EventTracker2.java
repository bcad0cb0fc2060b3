package com.zalrinex.bookreader.stats;

import com.zalrinex.bookreader.analytics.SettingsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import obnerel.li.util.EventLogger;

/** The settings screen's events: its row actions under {@link SettingsTracker}, and account bind results. */
public class EventTracker2 extends SettingsTracker {

    public static void track(String action) {
        trackSettingsAction(action);
    }

    /**
     * @param loginSource 1 row click, 2 unbind, 3 bind conflict
     * @param result      1 success, 2 failure, 3 cancelled
     * @param accountType 1 WeChat, 2 QQ
     */
    public static void trackLogin(int loginSource, int result, int accountType) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("source", loginSource).put("result", result).put("type", accountType);
        } catch (JSONException e) {
            return;
        }
        EventLogger.logEvent("login", "bind", extra);
    }
}
