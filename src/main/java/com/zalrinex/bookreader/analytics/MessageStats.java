/*
 * Reports message events to StatsLogger and to Umeng under "message". The click and show methods
 * add a "show_type" code computed by getShowType from a data id, a popup type and a position.
 * logMessageClick and logMessageClickExtra build their Umeng maps by hand and leave out show_type
 * and message_id. logMessageShow passes every field through EventMapper.toMap.
 */
package com.zalrinex.bookreader.analytics;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsLogger;

public class MessageStats {



    /**
     * Umeng gets only the action as a label. The message id and type reach StatsLogger alone.
     */
    public static void logMessage(String action, String messageId, int messageType) {

        MobclickAgent.onEvent(CoreContext.getContext(), "message", action);

        JSONObject o = new JSONObject();
        JsonMapper.put(o, "message_id", messageId);
        JsonMapper.put(o, "message_type", String.valueOf(messageType));
        StatsLogger.log("message", action, o);
    }

    /**
     * @param bookId 书籍id
     * */
    public static void logMessageClick(String bookId,String type, String messageId, int messageType, String dataid, int pop_type, int position) {
        JSONObject o = new JSONObject();

        // "type" is fixed to "1" here, and the caller's type goes under "open_type".
        JsonMapper.put(o, "type", "1");
        JsonMapper.put(o, "book_id", bookId);
        JsonMapper.put(o, "show_type", getShowType(dataid, pop_type, position));
        JsonMapper.put(o, "open_type", type);
        JsonMapper.put(o, "message_type", String.valueOf(messageType));
        JsonMapper.put(o, "message_id", messageId);
        StatsLogger.log("message", "click", o);

        // The hand-built map holds key2, type, book_id, open_type and message_type. show_type and
        // message_id stay in the StatsLogger payload.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("key2","click");
            map.put("type", "1");
            map.put("book_id", bookId);
            map.put("open_type", type);
            map.put("message_type", String.valueOf(messageType));
            MobclickAgent.onEvent(CoreContext.getContext(), "message", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The rankings' name for {@link #logMessageClickExtra}. */
    public static void logMessageOpen(String type, String extra_key, String extra_value, String messageId, int messageType, String dataid, int pop_type, int position) {
        logMessageClickExtra(type, extra_key, extra_value, messageId, messageType, dataid, pop_type, position);
    }

    /**
     * @param messageId 消息id
     */
    public static void logMessageClickExtra(String type, String extra_key, String extra_value, String messageId, int messageType, String dataid, int pop_type, int position) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "message_type", String.valueOf(messageType));
        JsonMapper.put(o, "type", type);
        JsonMapper.put(o, "show_type", getShowType(dataid, pop_type, position));
        JsonMapper.put(o, "message_id", messageId);
        // extra_key is chosen by the caller, so if it equals a key set above, such as "type", it
        // replaces that value.
        JsonMapper.put(o, extra_key, extra_value);
        StatsLogger.log("message", "click", o);
        //umeng
        try {
            Map<String, String> map = new HashMap<>();
            map.put("key2","click");
            map.put("type",type);
            map.put("message_type", String.valueOf(messageType));
            // The same overwrite can happen in the Umeng map, e.g. extra_key "type" replaces the
            // caller's type.
            map.put(extra_key, extra_value);
            MobclickAgent.onEvent(CoreContext.getContext(), "message", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logMessageShow(int messageType, String messageId, String dataid, int pop_type, int position) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "message_type", String.valueOf(messageType));
        JsonMapper.put(o, "show_type", getShowType(dataid, pop_type, position));
        JsonMapper.put(o, "message_id", messageId);
        StatsLogger.log("message", "show_message", o);
        // toMap gives Umeng all three fields plus "key2" set to "show_message".
        MobclickAgent.onEvent(CoreContext.getContext(), "message", EventMapper.toMap(o, "show_message"));
    }

    /**
     * messageId + pop_type + age 组合显示
     */
    public static String getShowType(String messageId, int pop_type, int age) {
        // The messageId parameter is filled with dataid by the callers in this class. A null or
        // empty id, an unmatched suffix or prefix, or any other pop_type gives "".
        String showType = "";
        if (TextUtils.isEmpty(messageId)) {
            return "";
        } else if (pop_type == 1) {
            // For pop_type 1 only the last two characters count: an id ending "03" gives "0003",
            // and one ending "05" gives "".
            if (messageId.endsWith("01")) {
                showType = "0001";
            } else if (messageId.endsWith("02")) {
                showType = "0002";
            } else if (messageId.endsWith("03")) {
                showType = "0003";
            } else if (messageId.endsWith("04")) {
                showType = "0004";
            }
        } else if (pop_type == 2) {

            int i;
            // For pop_type 2 an id starting "01" is group 1 and any other id is group 2.
            if (messageId.startsWith("01")) {
                i = 1;
            } else {
                i = 2;
            }
            // The age (the position from the callers) 1 to 3 picks the last two digits. An id
            // starting "01" with age 2 gives "0101"; an id starting "07" with age 3 gives "0202".
            // An age outside 1 to 3 gives "".
            switch (age) {
                case 1:
                    showType = i == 1 ? "0100" : "0200";
                    break;
                case 2:
                    showType = i == 1 ? "0101" : "0201";
                    break;
                case 3:
                    showType = i == 1 ? "0102" : "0202";
                    break;
            }
        }
        return showType;

    }

}
