/*
 * Reports search page events under the event name search, each sent both to EventLogger and to
 * MobclickAgent. Methods with parameters put them into a JSONObject and give MobclickAgent the map
 * from EventMapper.toMap with the action name. trackSearchAction sends only the action, as a plain
 * label and with no parameter object. Every method except trackBookShow and trackBookClick wraps
 * its work in a try block that drops any Exception; those two replace null arguments with empty
 * strings and let exceptions reach the caller.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.StringUtils;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 搜索页行为统计
 */
public class SearchTracker {

    /** search_show: 进入搜索页 */
    public static void trackShow(String from, String classId) {
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "from", from);
            JsonMapper.put(p, "class_id", classId);
            EventLogger.logEvent("search", "show", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "search", EventMapper.toMap(p, "show"));
        } catch (Exception e) {}
    }

    /** search_change */
    public static void trackChange() {
        // Goes through trackSearchAction, so the change event carries no parameters and
        // MobclickAgent gets "change" as a label.
        trackSearchAction("change");
    }

    /**
     * search_recommend_keyword: 点击推荐关键词
     * @param keywordId 关键词ID
     */
    public static void trackRecommendKeyword(String keywordId) {
        // keywordId is the only parameter, and recommend_keyword serves as the action for both
        // EventLogger and EventMapper.toMap.
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "keyword_id", keywordId);
            EventLogger.logEvent("search", "recommend_keyword", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "search", EventMapper.toMap(p, "recommend_keyword"));
        } catch (Exception e) {}
    }
    /**
     * Shared path for search events without parameters: action names the event for both sinks, and
     * EventLogger is given null as its parameter object.
     */
    public static void trackSearchAction(String action) {
        try {
            EventLogger.logEvent("search", action, null);
            MobclickAgent.onEvent(CoreContext.getContext(), "search", action);
        } catch (Exception e) {}
    }

    /**
     * search_result: 搜索结果展示
     * @param keyword 搜索词
     * @param resultStatus 结果状态
     */
    public static void trackResult(String keyword, String resultStatus) {
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "keyword", keyword);
            JsonMapper.put(p, "result_status", resultStatus);
            EventLogger.logEvent("search", "result", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "search", EventMapper.toMap(p, "result"));
        } catch (Exception e) {}
    }

    /**
     * search_history: 点击搜索历史
     * @param keyword 搜索词
     */
    public static void trackHistory(String keyword) {
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "keyword", keyword);
            EventLogger.logEvent("search", "history", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "search", EventMapper.toMap(p, "history"));
        } catch (Exception e) {}
    }

    /**
     * search_recommend_book: 点击推荐书籍
     * @param bookId 书籍ID
     * @param position 位置
     * @param pageStatus 页面状态
     */
    public static void trackRecommendBook(String bookId, String position, String pageStatus) {
        // Position and page status arrive as strings and are put as given; unlike trackBookShow,
        // null arguments are not replaced with empty strings here.
        try {
            JSONObject p = new JSONObject();
            JsonMapper.put(p, "book_id", bookId);
            JsonMapper.put(p, "position", position);
            JsonMapper.put(p, "page_status", pageStatus);
            EventLogger.logEvent("search", "recommend_book", p);
            MobclickAgent.onEvent(CoreContext.getContext(), "search", EventMapper.toMap(p, "recommend_book"));
        } catch (Exception e) {}
    }

    /**
     * search_book_show: 搜索结果列表书籍曝光
     * @param position 搜索结果列表位置
     * @param keyword 关键词
     * @param bookId 书籍ID
     * @param bookPosition 书籍位置
     */
    public static void trackBookShow(String position, String keyword, String bookId, String bookPosition) {
        // There is no try block here, so an exception from building or sending the event reaches
        // the caller. Each null argument becomes an empty string first, so each of the four keys
        // gets a non-null value.
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "position", StringUtils.nullToEmpty(position));
        JsonMapper.put(p, "keyword", StringUtils.nullToEmpty(keyword));
        JsonMapper.put(p, "book_id", StringUtils.nullToEmpty(bookId));
        JsonMapper.put(p, "book_position", StringUtils.nullToEmpty(bookPosition));
        EventLogger.logEvent("search", "book_show", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "search", EventMapper.toMap(p, "book_show"));
    }

    /**
     * search_book_click: 搜索结果列表书籍点击
     * @param position 搜索结果列表位置
     * @param keyword 关键词
     * @param bookId 书籍ID
     * @param bookPosition 书籍位置
     */
    public static void trackBookClick(String position, String keyword, String bookId, String bookPosition) {
        // Same four keys and the same null-to-empty handling as trackBookShow, sent as book_click,
        // again without catching exceptions.
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "position", StringUtils.nullToEmpty(position));
        JsonMapper.put(p, "keyword", StringUtils.nullToEmpty(keyword));
        JsonMapper.put(p, "book_id", StringUtils.nullToEmpty(bookId));
        JsonMapper.put(p, "book_position", StringUtils.nullToEmpty(bookPosition));
        EventLogger.logEvent("search", "book_click", p);
        MobclickAgent.onEvent(CoreContext.getContext(), "search", EventMapper.toMap(p, "book_click"));
    }
}
