package com.zalrinex.bookreader.analytics;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * How long a screen stayed in front, in milliseconds as text, logged under
 * the screen's name.
 */
public class DurationStats {

    public static void report(String page, String duration) {
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "duration", duration);
        EventLogger.logEvent("duration", page, extra);
    }
}
