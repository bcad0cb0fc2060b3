/*
 * Reports font-size panel events to Umeng with only the event name as label. It also reports them
 * to StatsReporter under "font_size", attaching the chosen size as a decimal string where one is
 * given.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsReporter;

import com.zalrinex.bookreader.core.CoreContext;

public class FontSizeStats {
    /**
     * The size reaches StatsReporter under "select", so 18 becomes "18"; Umeng sees only the label
     * "size".
     */
    public static void reportSizeSelect(int size) {
        MobclickAgent.onEvent(CoreContext.getContext(), "font_size", "size");
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "select", String.valueOf(size));
        StatsReporter.report("font_size", "size", extra);
    }

    /**
     * Works like reportSizeSelect but uses event "click" and stores the size under the key
     * "result".
     */
    public static void reportSizeClick(int size) {
        MobclickAgent.onEvent(CoreContext.getContext(), "font_size", "click");
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "result", String.valueOf(size));
        StatsReporter.report("font_size", "click", extra);
    }

    public static void reportShow() {
        MobclickAgent.onEvent(CoreContext.getContext(), "font_size", "show");
        StatsReporter.report("font_size", "show", null);
    }
}
