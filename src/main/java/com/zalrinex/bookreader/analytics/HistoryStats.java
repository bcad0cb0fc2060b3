/*
 * Reports history-page events to StatsLogger and to Umeng under "history". logShow sends the
 * source page as a field. logEdit sends no fields and passes "edit" to Umeng as a label instead of
 * a map.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsLogger;

public class HistoryStats {



    public static void logShow(String from) {
        JSONObject o = new JSONObject();

        JsonMapper.put(o, "from", from);
        StatsLogger.log("history", "show", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "history", EventMapper.toMap(o, "show"));
    }

    public static void logEdit() {
        StatsLogger.log("history", "edit", null);
        MobclickAgent.onEvent(CoreContext.getContext(), "history", "edit");
    }

}
