/*
 * Builds an ad-entry analytics payload holding the entry type and two book ids, then hands it to
 * StatsReporter under the "ad_entry" category with the caller's event key.
 */
package com.zalrinex.bookreader.analytics;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsReporter;

public class AdEntryStats {

    public static void reportEvent(String key,JSONObject object){
        StatsReporter.report("ad_entry",key,object);
    }


    /**
     * The int type is sent as a decimal string, so 2 goes out as "2"; the two ids go in as given.
     */
    public static void reportAdEntry(String key, int type, String bookId, String recommend_book_id){
        JSONObject jsonObject = new JSONObject();
        JsonMapper.put(jsonObject, "type", type + "");
        JsonMapper.put(jsonObject, "book_id", bookId);
        JsonMapper.put(jsonObject, "recommend_book_id", recommend_book_id);
        reportEvent(key,jsonObject);
    }
}
