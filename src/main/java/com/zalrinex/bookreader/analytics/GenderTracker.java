/*
 * Records the three events of the gender choice page (show, select and cancel) under the event
 * name sex. Each method builds a JSONObject from its parameters and logs it through EventLogger
 * with the action name. It then sends the same object to MobclickAgent, turned into a map by
 * EventMapper.toMap with that action.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 性别选择页面行为统计
 * 页面事件：show / select / cancel
 */
public class GenderTracker {

    /**
     * sex_show: 性别选择展示
     * @param pageType 页面类型
     * @param from 来源
     */
    public static void trackShow(String pageType, String from) {
        // Any Exception thrown while building or sending the event is caught and dropped, so a
        // tracking failure does not reach the caller; trackSelect and trackCancel do the same.
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "page_type", pageType);
            JsonMapper.put(p, "from", from);
            EventLogger.logEvent("sex", "show", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "sex", EventMapper.toMap(p, "show"));
        } catch (Exception e) {}
    }

    /**
     * sex_select: 选择性别
     * @param pageType 页面类型
     * @param from 来源
     * @param sex 性别
     */
    public static void trackSelect(String pageType, String from, int sex) {
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "page_type", pageType);
            JsonMapper.put(p, "from", from);
            // The int sex is stored as text, for example 1 becomes "1", like the string values
            // beside it.
            JsonMapper.put(p, "sex", String.valueOf(sex));
            EventLogger.logEvent("sex", "select", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "sex", EventMapper.toMap(p, "select"));
        } catch (Exception e) {}
    }

    /**
     * sex_cancel: 取消
     * @param pageType 页面类型
     * @param from 来源
     */
    public static void trackCancel(String pageType, String from) {
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "page_type", pageType);
            JsonMapper.put(p, "from", from);
            EventLogger.logEvent("sex", "cancel", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "sex", EventMapper.toMap(p, "cancel"));
        } catch (Exception e) {}
    }
}
