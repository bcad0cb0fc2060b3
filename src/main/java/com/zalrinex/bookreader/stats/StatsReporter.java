package com.zalrinex.bookreader.stats;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/** The reader's error-report page events, in the app's event log. */
public class StatsReporter {

    public static void onReportPageOpened(String bookId, String chapterId) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "book_id", bookId);
        JsonMapper.put(p, "chapter_id", chapterId);
        EventLogger.logEvent("read", "report_show", p);
    }
}
