/*
 * Reports each action on the reading-taste screen twice: to the app's own event log and to the
 * MobclickAgent analytics agent, both under the event name "taste". Each public method builds a
 * JSON object of string fields and passes it with an action name to the private log, which sends
 * it to both. reportTasteClick does the same two steps inline with the action "click".
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import android.text.TextUtils;

import java.util.List;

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

    /** The taste screen was opened; from is where. */
    public static void reportPageView(String from) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "from", from);
        log("show", p);
    }

    public static void reportBack() {
        log("back", new JSONObject());
    }

    public static void reportTasteSubmit(List<String> classIds) {
        JSONObject p = new JSONObject();
        // Class ids are joined by commas into one field, so ["3","7"] becomes "3,7" and an empty
        // list gives an empty string.
        JsonMapper.put(p, "class_id", TextUtils.join(",", classIds));
        log("submit", p);
    }

    public static void reportTasteClose() {
        log("close", new JSONObject());
    }

    public static void reportDialogShow() {
        log("dialog_show", new JSONObject());
    }

    public static void reportReadClick(String bookId) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "book_id", bookId);
        log("read", p);
    }

    /** Books added to the shelf from the taste dialog, one or all. */
    public static void reportJoinShelf(boolean type, List<String> bookIds) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "book_id", TextUtils.join(",", bookIds));
        // true is sent as "1" and false as "0".
        JsonMapper.put(p, "type", type ? "1" : "0");
        log("join_shelf", p);
    }

    /**
     * Sends exactly the same event as reportJoinShelf, with the action join_shelf.
     */
    public static void reportAddShelf(boolean type, List<String> bookIds) {
        reportJoinShelf(type, bookIds);
    }

    /**
     * The same JSON object feeds both sinks, and the action name is also handed to
     * EventMapper.toMap for the agent's map.
     */
    private static void log(String action, JSONObject p) {
        EventLogger.logEvent("taste", action, p);
        MobclickAgent.onEvent(CoreContext.getContext(), "taste", EventMapper.toMap(p, action));
    }
}
