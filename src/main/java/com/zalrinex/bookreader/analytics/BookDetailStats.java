/*
 * Records book-detail page events twice. Each method fills a JSONObject for StatsReporter under
 * category "book_detail" with its own event name, then sends an event with the same id to Umeng's
 * MobclickAgent. The Umeng attributes are either a hand-built map whose "key2" entry names the
 * event, or whatever EventMapper.toMap returns for the JSON and event name. The methods are
 * stateless static calls and need no call order. The first six catch every exception, while the
 * last six let exceptions reach the caller.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsReporter;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.StringUtils;

public class BookDetailStats {
    /**
     * The "from" value goes only to StatsReporter; the Umeng map carries just key2 "read" and the
     * book id. An exception from either call is printed and goes no further.
     */
    public static void reportRead(String bookId, String from) {
        try {
            JSONObject extra = new JSONObject();
            JsonMapper.put(extra, "book_id", StringUtils.nullToEmpty(bookId));
            JsonMapper.put(extra, "from", from);
            StatsReporter.report("book_detail", "read", extra);
            Map<String, String> extras = new HashMap<>();
            extras.put("key2", "read");
            extras.put("book_id", StringUtils.nullToEmpty(bookId));
            MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as reportRead but with event "cover"; "from" again reaches StatsReporter only.
     */
    public static void reportCover(String bookId, String from) {
        try {
            JSONObject extra = new JSONObject();
            JsonMapper.put(extra, "book_id", StringUtils.nullToEmpty(bookId));
            JsonMapper.put(extra, "from", from);
            StatsReporter.report("book_detail", "cover", extra);
            Map<String, String> extras = new HashMap<>();
            extras.put("key2", "cover");
            extras.put("book_id", StringUtils.nullToEmpty(bookId));
            MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the book id is sent, with event "shelf", to both reporters.
     */
    public static void reportShelf(String bookId) {
        try {
            JSONObject extra = new JSONObject();
            JsonMapper.put(extra, "book_id", StringUtils.nullToEmpty(bookId));
            StatsReporter.report("book_detail", "shelf", extra);
            Map<String, String> extras = new HashMap<>();
            extras.put("key2", "shelf");
            extras.put("book_id", StringUtils.nullToEmpty(bookId));
            MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All six ids go into the payload as given, without nullToEmpty, and EventMapper converts the
     * same JSON for Umeng with event "show". Exceptions are dropped without logging.
     */
    public static void reportShow(String from, String topicId, String cardId, String classId, String broadcastId, String bookId) {
        try {
            JSONObject extra = new JSONObject();
            JsonMapper.put(extra, "from", from);
            JsonMapper.put(extra, "topic_id", topicId);
            JsonMapper.put(extra, "card_id", cardId);
            JsonMapper.put(extra, "class_id", classId);
            JsonMapper.put(extra, "broadcast_id", broadcastId);
            JsonMapper.put(extra, "book_id", bookId);

            StatsReporter.report("book_detail", "show", extra);
            MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "show"));
        } catch (Exception e) {
        }
    }

    public static void reportClass(String classId) {
        try {
            JSONObject extra = new JSONObject();
            JsonMapper.put(extra, "class_id", classId);

            StatsReporter.report("book_detail", "class", extra);
            MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "class"));
        } catch (Exception e) {
        }
    }

    /**
     * Catalog events carry the caller's action string together with the book and chapter,
     * unchanged, to both reporters.
     */
    public static void reportCatalog(String action, String bookId, String chapter) {
        try {
            JSONObject extra = new JSONObject();
            JsonMapper.put(extra, "action", action);
            JsonMapper.put(extra, "book_id", bookId);
            JsonMapper.put(extra, "chapter", chapter);
            StatsReporter.report("book_detail", "catalog", extra);
            MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "catalog"));
        } catch (Exception e) {
        }
    }

    /**
     * No try/catch wraps this method or any method after it. reportBookShow and reportBookClick
     * build identical three-field payloads and differ only in event name.
     */
    public static void reportBookShow(String bookDetailId, String bookId, String position) {
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "book_detail_id", StringUtils.nullToEmpty(bookDetailId));
        JsonMapper.put(extra, "book_id", StringUtils.nullToEmpty(bookId));
        JsonMapper.put(extra, "book_position", StringUtils.nullToEmpty(position));
        StatsReporter.report("book_detail", "book_show", extra);
        MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "book_show"));
    }

    public static void reportBookClick(String bookDetailId, String bookId, String position) {
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "book_detail_id", StringUtils.nullToEmpty(bookDetailId));
        JsonMapper.put(extra, "book_id", StringUtils.nullToEmpty(bookId));
        JsonMapper.put(extra, "book_position", StringUtils.nullToEmpty(position));
        StatsReporter.report("book_detail", "book_click", extra);
        MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "book_click"));
    }

    /**
     * The download status is sent as a string next to the book id, with both values passed through
     * nullToEmpty.
     */
    public static void reportDownload(String bookId, String status) {
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "book_id", StringUtils.nullToEmpty(bookId));
        JsonMapper.put(extra, "status", StringUtils.nullToEmpty(status));
        StatsReporter.report("book_detail", "download", extra);
        MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "download"));
    }

    /**
     * The value is stored under the key "tag_name" in the JSON that feeds both reporters.
     */
    public static void reportTag(String value) {
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "tag_name", value);
        StatsReporter.report("book_detail", "tag", extra);
        MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "tag"));
    }

    /**
     * An empty JSON object is sent, so both StatsReporter and EventMapper get only the event name
     * "synopsis" to work with.
     */
    public static void reportSynopsis() {
        JSONObject extra = new JSONObject();
        StatsReporter.report("book_detail", "synopsis", extra);
        MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", EventMapper.toMap(extra, "synopsis"));
    }

    /**
     * The "from" value reaches StatsReporter only; the Umeng map is built by hand with key2
     * "read_chapter" and nothing else.
     */
    public static void reportReadChapter(String value) {
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "from", value);
        StatsReporter.report("book_detail", "read_chapter", extra);
        Map<String, String> extras = new HashMap<>();
        extras.put("key2", "read_chapter");
        MobclickAgent.onEvent(CoreContext.getContext(), "book_detail", extras);
    }
}
