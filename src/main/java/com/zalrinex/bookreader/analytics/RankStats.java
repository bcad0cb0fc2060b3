/*
 * Reports ranking-page events to StatsLogger and to Umeng under "rank". Most fields pass through
 * StringUtil.nullToEmpty, so null arguments are sent as "". Book show and book click send the same
 * fields and differ only in sub-event name. logRank sends the caller's value as the sub-event with
 * no payload and ignores any exception.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.AppContext;
import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsLogger;

public class RankStats {
    public static void logRank(String from) {
        try {
            StatsLogger.log("rank", from, null);
            MobclickAgent.onEvent(CoreContext.getContext(), "rank", from);
        } catch (Exception e) {
        }
    }

    /**
     * 打点: 榜单刷新统计
     */
    public static void logRankRefresh(String pageType) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "page_type", StringUtil.nullToEmpty(pageType));
        StatsLogger.log("rank", "refresh", o);
        Map<String, String> map = new HashMap<>();
        map.put("key2", "refresh");
        map.put("page_type", StringUtil.nullToEmpty(pageType));
        // Unlike the other methods here, this Umeng call gets its context from AppContext.
        MobclickAgent.onEvent(AppContext.getContext(), "rank", map);
    }



    /**
     * 打点: 排行榜书籍展示统计
     */
    public static void logBookShow(String bookId, String bookPosition, String from, int topFilter) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
        JsonMapper.put(o, "book_position", StringUtil.nullToEmpty(bookPosition));
        // The from argument is stored under "filter", and the int topFilter is sent as text under
        // "topfilter".
        JsonMapper.put(o, "filter", StringUtil.nullToEmpty(from));
        JsonMapper.put(o, "topfilter", String.valueOf(topFilter));
        StatsLogger.log("rank", "book_show", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "rank", EventMapper.toMap(o, "book_show"));
    }

    /**
     * 打点: 排行榜书籍点击统计
     */
    public static void logBookClick(String bookId, String bookPosition, String from, int topFilter) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
        JsonMapper.put(o, "book_position", StringUtil.nullToEmpty(bookPosition));
        JsonMapper.put(o, "filter", StringUtil.nullToEmpty(from));
        JsonMapper.put(o, "topfilter", String.valueOf(topFilter));
        StatsLogger.log("rank", "book_click", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "rank", EventMapper.toMap(o, "book_click"));
    }

    /**
     * 打点: 排行榜展示统计
     */
    public static void logRankShow(String topFilter, String from, String filter) {

        JSONObject o = new JSONObject();
        JsonMapper.put(o, "topfilter", StringUtil.nullToEmpty(topFilter));
        // from goes under "filter" without null conversion, and the filter argument goes under
        // "from".
        JsonMapper.put(o, "filter", from);
        JsonMapper.put(o, "from", StringUtil.nullToEmpty(filter));
        StatsLogger.log("rank", "show", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "rank", EventMapper.toMap(o, "show"));
    }
}
