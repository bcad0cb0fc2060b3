/*
 * Sends the chapter download sheet's events to obnerel's StatsReporter under the "download" group.
 * Each event's payload comes from extra with chapter_id and book_id, and a download click adds its
 * type and count. Every value is first passed through StringUtils.nullToEmpty.
 */
package com.zalrinex.bookreader.report;

import com.zalrinex.bookreader.util.StringUtils;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsReporter;

/** Reports of the chapter download sheet: its opening, a download and the custom list. */
public class ReportHelper {

    public static void reportPageOpen(String chapterId, String bookId) {
        StatsReporter.report("download", "show", extra(chapterId, bookId));
    }

    /**
     * The type and count go in as the caller's strings, added to the same object that extra builds
     * with the ids.
     */
    public static void reportDownload(String chapterId, String bookId, String type, String count) {
        JSONObject extra = extra(chapterId, bookId);
        JsonMapper.put(extra, "type", StringUtils.nullToEmpty(type));
        JsonMapper.put(extra, "count", StringUtils.nullToEmpty(count));
        StatsReporter.report("download", "click", extra);
    }

    public static void reportCustomListShow(String chapterId, String bookId) {
        StatsReporter.report("download", "custom_show", extra(chapterId, bookId));
    }

    /**
     * A new JSONObject is built on each call, so no two events share a payload.
     */
    private static JSONObject extra(String chapterId, String bookId) {
        JSONObject extra = new JSONObject();
        JsonMapper.put(extra, "chapter_id", StringUtils.nullToEmpty(chapterId));
        JsonMapper.put(extra, "book_id", StringUtils.nullToEmpty(bookId));
        return extra;
    }
}
