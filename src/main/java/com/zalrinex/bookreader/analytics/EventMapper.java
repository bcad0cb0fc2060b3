/*
 * Copies a JSONObject's entries into a string map for Umeng event calls. The sub-event name is
 * stored under "key2", and the time taken and the number of keys visited are logged.
 */
package com.zalrinex.bookreader.analytics;

import com.zalrinex.bookreader.util.log.AppLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class EventMapper {


    protected static Map<String, String> toMap(JSONObject o, String event) {
        long startTime = System.currentTimeMillis();
        int count = 0;
        Map<String, String> map = new HashMap<>();
        // "key2" is set before the copy, so a JSON key also named "key2" replaces the event name
        // passed in.
        map.put("key2", event);
        if (o == null)
            return map;

        try {
            // If a key fails, the exception stops the copy there. Entries already copied are kept
            // and the map is still returned. The failing key is counted, because count is
            // incremented before next().
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                count++;
                String key = keys.next();
                map.put(key, o.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();

        AppLog.log(EventMapper.class.getSimpleName(), "jsonToMap userTime=" + (endTime - startTime) + "ms,count=" + count);
        return map;
    }
}
