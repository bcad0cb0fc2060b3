/*
 * Records category-page events to StatsReporter under "category" and mirrors each one to Umeng's
 * MobclickAgent under the same event id. Each static method builds its JSON payload and its Umeng
 * attributes separately, either by hand with a "key2" entry or through EventMapper.toMap. Because
 * of this, the two sides can carry different fields. The calls are stateless and need no call
 * order, and none of them catch exceptions.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.AppContextProvider;
import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsReporter;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.StringUtils;

/**
 * 这个是分类的统计
 */

public class CategoryStats {
    /**
     * The class id is passed through as given, with no nullToEmpty, into both the JSON and the
     * Umeng map.
     */
    public static void reportSubclassMore(String classID) {
        JSONObject jsonObject = new JSONObject();
        Map<String, String> map = new HashMap<>();
        JsonMapper.put(jsonObject, "class_id", classID);
        StatsReporter.report("category", "subclass_more", jsonObject);
        map.put("key2", "subclass_more");
        map.put("class_id", classID);
        MobclickAgent.onEvent(CoreContext.getContext(), "category", map);
    }

    /**
     * The class id is stored under "page_type" in the JSON. The Umeng map instead labels the event
     * key2 "class" and sends the id as "class_id". The from and sex values reach StatsReporter
     * only.
     */
    public static void reportShow(String class_id, String from, String sex) {
        JSONObject jsonObject = new JSONObject();
        JsonMapper.put(jsonObject, "page_type", StringUtils.nullToEmpty(class_id));
        JsonMapper.put(jsonObject, "from", StringUtils.nullToEmpty(from));
        JsonMapper.put(jsonObject, "sex", StringUtils.nullToEmpty(sex));
        StatsReporter.report("category", "show", jsonObject);
        Map<String, String> map = new HashMap<>();
        map.put("key2", "class");
        map.put("class_id", StringUtils.nullToEmpty(class_id));
        MobclickAgent.onEvent(CoreContext.getContext(), "category", map);
    }

    /**
     * Here both sides carry the same three fields, and each field is passed through nullToEmpty.
     */
    public static void reportClass(String class_id, String class_type, String sex) {
        JSONObject jsonObject = new JSONObject();
        JsonMapper.put(jsonObject, "class_id", StringUtils.nullToEmpty(class_id));
        JsonMapper.put(jsonObject, "class_type", StringUtils.nullToEmpty(class_type));
        JsonMapper.put(jsonObject, "sex", StringUtils.nullToEmpty(sex));
        StatsReporter.report("category", "class", jsonObject);
        Map<String, String> map = new HashMap<>();
        map.put("key2", "class");
        map.put("class_id", StringUtils.nullToEmpty(class_id));
        map.put("class_type", StringUtils.nullToEmpty(class_type));
        map.put("sex", StringUtils.nullToEmpty(sex));

        MobclickAgent.onEvent(CoreContext.getContext(), "category", map);
    }

    /**
     * All three values pass through nullToEmpty before going into the JSON. EventMapper also
     * converts that JSON for Umeng with event "detail".
     */
    public static void reportDetail(String class_id, String subclass_id, String filter) {
        JSONObject jsonObject = new JSONObject();
        JsonMapper.put(jsonObject, "class_id", StringUtils.nullToEmpty(class_id));
        JsonMapper.put(jsonObject, "subclass_id", StringUtils.nullToEmpty(subclass_id));
        JsonMapper.put(jsonObject, "filter", StringUtils.nullToEmpty(filter));

        StatsReporter.report("category", "detail", jsonObject);
        MobclickAgent.onEvent(CoreContext.getContext(), "category", EventMapper.toMap(jsonObject, "detail"));
    }

    /**
     * This method uses AppContextProvider.getContext() for Umeng, where the other methods use
     * CoreContext.getContext(). The id goes under "page_type" on both sides.
     */
    public static void reportRefresh(String class_id) {
        JSONObject jsonObject = new JSONObject();

        JsonMapper.put(jsonObject, "page_type", StringUtils.nullToEmpty(class_id));
        StatsReporter.report("category", "refresh", jsonObject);

        Map<String, String> map = new HashMap<>();
        map.put("key2", "refresh");
        map.put("page_type", StringUtils.nullToEmpty(class_id));
        MobclickAgent.onEvent(AppContextProvider.getContext(), "category", map);
    }

    /**
     * reportBookShow and reportBookClick build the same five-field payload and differ only in
     * event name; the position is stored under "book_position".
     */
    public static void reportBookShow(String book_id, String position, String class_id, String subclass_id, String filter) {
        JSONObject jsonObject = new JSONObject();
        JsonMapper.put(jsonObject, "book_id", StringUtils.nullToEmpty(book_id));
        JsonMapper.put(jsonObject, "book_position", StringUtils.nullToEmpty(position));
        JsonMapper.put(jsonObject, "filter", StringUtils.nullToEmpty(filter));
        JsonMapper.put(jsonObject, "class_id", StringUtils.nullToEmpty(class_id));
        JsonMapper.put(jsonObject, "subclass_id", StringUtils.nullToEmpty(subclass_id));

        StatsReporter.report("category", "book_show", jsonObject);
        MobclickAgent.onEvent(CoreContext.getContext(), "category", EventMapper.toMap(jsonObject, "book_show"));
    }

    public static void reportBookClick(String book_id, String position, String class_id, String subclass_id, String filter) {
        JSONObject jsonObject = new JSONObject();

        JsonMapper.put(jsonObject, "book_id", StringUtils.nullToEmpty(book_id));
        JsonMapper.put(jsonObject, "book_position", StringUtils.nullToEmpty(position));
        JsonMapper.put(jsonObject, "filter", StringUtils.nullToEmpty(filter));
        JsonMapper.put(jsonObject, "class_id", StringUtils.nullToEmpty(class_id));
        JsonMapper.put(jsonObject, "subclass_id", StringUtils.nullToEmpty(subclass_id));

        StatsReporter.report("category", "book_click", jsonObject);
        MobclickAgent.onEvent(CoreContext.getContext(), "category", EventMapper.toMap(jsonObject, "book_click"));
    }
}
