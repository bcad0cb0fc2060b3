/*
 * Reports popup events to StatsLogger under "popup", and to Umeng under "popup" for all but
 * logLocationPermission. Image URLs are cut to their last path segment by getFileName.
 * logPopupAction turns a numeric code into a sub-event name through popupActionName and then hands
 * off to logPopup.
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

public class PopupStats {



    public static void logPopupAction(int num, String action, String bookId, String imageUrl, String type) {
        // num 1 becomes "open", 2 "exit_all" and 3 "exit". Any other number gives an empty
        // sub-event name.
        logPopup(popupActionName(num), action, bookId, imageUrl, type);
    }


    public static void logPopup(String event, String action, String bookId, String imageUrl, String type) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "action", action);
        JsonMapper.put(o, "book_id", bookId);

        JsonMapper.put(o, "img_url", getFileName(imageUrl));
        JsonMapper.put(o, "type", type);
        StatsLogger.log("popup", event, o);

        try {
            Map<String, String> map = new HashMap<>();
            // The popup name becomes "key2" in the Umeng map, and the same fields as the JSON
            // payload follow.
            map.put("key2", event);
            map.put("action", action);
            map.put("book_id", bookId);
            map.put("img_url", getFileName(imageUrl));
            map.put("type", type);
            MobclickAgent.onEvent(CoreContext.getContext(), "popup", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logUpdate(String action, int checknew) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "action", action);
        // checknew is sent as text under "type".
        JsonMapper.put(o, "type", String.valueOf(checknew));
        StatsLogger.log("popup", "update", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "popup", EventMapper.toMap(o, "update"));

    }

    public static void logPermission(String action) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "action", action);
        StatsLogger.log("popup", "permission", o);
        try {
            Map<String, String> map = new HashMap<>();
            map.put("key2", "permission");
            map.put("action", action);
            MobclickAgent.onEvent(CoreContext.getContext(), "popup", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileName(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }
        // "a/b/pic.png" gives "pic.png". A string with no "/" has lastIndexOf -1, so the whole
        // string is returned. A trailing "/" gives "".
        return pathandname.substring(pathandname.lastIndexOf("/") + 1, pathandname.length());
    }


    /**
     * @param remark 为 -1 时不上报 remarks
     */
    public static void logLocationPermission(String action, int remark) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "action", action);
        if(remark != -1){
            // remark is put as an int, while the other fields in this class are strings.
            JsonMapper.put(o, "remarks", remark);
        }
        StatsLogger.log("popup", "location_permission", o);
    }


    /**
     * A number outside 1 to 3 falls through the switch and returns "".
     */
    public static String popupActionName(int num) {
        String actionName = "";
        switch (num) {
            case 1:
                actionName = "open";
                break;
            case 2:
                actionName = "exit_all";
                break;
            case 3:
                actionName = "exit";
        }
        return actionName;
    }

}
