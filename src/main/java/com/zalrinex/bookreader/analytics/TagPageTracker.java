/*
 * Reports tag page events under the event name tag_page, sending each to EventLogger and, through
 * EventMapper.toMap with the action name, to MobclickAgent.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 标签页行为统计
 */
public class TagPageTracker {

    /** tag_page_show: 进入标签页 */
    public static void trackShow(String from, String tagName) {
        // from and tagName are put as given, with no null replacement and no exception catch.
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "from", from);
        JsonMapper.put(p, "tag_name", tagName);
        EventLogger.logEvent("tag_page", "show", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "tag_page", EventMapper.toMap(p, "show"));
    }

    /** tag_page_book_show: 书籍曝光 */
    public static void trackBookShow(String bookId, String tagName, int bookPosition) {
        // bookPosition is put as an int rather than turned into text as ShopTracker does, and no
        // argument is checked for null.
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "book_id", bookId);
        JsonMapper.put(p, "tag_name", tagName);
        JsonMapper.put(p, "book_position", bookPosition);
        EventLogger.logEvent("tag_page", "book_show", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "tag_page", EventMapper.toMap(p, "book_show"));
    }

    /** tag_page_book_click: 书籍点击 */
    public static void trackBookClick(String bookId, String tagName, int bookPosition) {
        // Same keys and int book_position as trackBookShow, sent as book_click.
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "book_id", bookId);
        JsonMapper.put(p, "tag_name", tagName);
        JsonMapper.put(p, "book_position", bookPosition);
        EventLogger.logEvent("tag_page", "book_click", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "tag_page", EventMapper.toMap(p, "book_click"));
    }
}
