/*
 * Reports task center events under the event name task_center: show with its source, checkin with
 * a day, and receive with a reward. Each method puts its single string into a JSONObject and logs
 * it through EventLogger. It then sends the object to MobclickAgent via EventMapper.toMap with the
 * same action name.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 任务中心行为统计
 */
public class TaskCenterTracker {

    /** task_center_show: 进入任务中心 */
    public static void trackShow(String from) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "from", from);
        EventLogger.logEvent("task_center", "show", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "task_center", EventMapper.toMap(p, "show"));
    }

    /** task_center_checkin: 签到 */
    public static void trackCheckin(String day) {
        // day is a string passed on unchanged; nothing here checks its format.
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "day", day);
        EventLogger.logEvent("task_center", "checkin", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "task_center", EventMapper.toMap(p, "checkin"));
    }

    /** task_center_receive: 领取 */
    public static void trackReceive(String reward) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "reward", reward);
        EventLogger.logEvent("task_center", "receive", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "task_center", EventMapper.toMap(p, "receive"));
    }
}
