/*
 * Sends a retention payload to StatsLogger under "retention" and "novel", then calls
 * StatsLogger.flush right after it.
 */
package com.zalrinex.bookreader.analytics;

import org.json.JSONObject;

import obnerel.li.util.StatsLogger;

public class RetentionStats {
    public static void logRetention(JSONObject o) {
        StatsLogger.log("retention", "novel", o);
        StatsLogger.flush();
    }
}
