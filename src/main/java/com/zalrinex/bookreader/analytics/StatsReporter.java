package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 阅读品味页行为统计
 */
public class StatsReporter {

    /** A class chip was toggled; isCheck is its new state (1 checked, 0 not). */
    public static void reportTasteClick(int isCheck, String classId) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "class_id", classId);
        JsonMapper.put(p, "is_check", String.valueOf(isCheck));
        EventLogger.logEvent("taste", "click", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "taste", EventMapper.toMap(p, "click"));
    }
}
