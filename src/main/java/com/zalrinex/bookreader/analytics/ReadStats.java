/*
 * Tracks one reading session per instance and reports read events to StatsLogger and to Umeng
 * under "read". parseIntent fills the session fields from the launching Intent. startReading
 * stamps the start time, resets the slide count and sends "show". incrementSlide counts slides.
 * endReading sends "detail" with the elapsed time and slide count, then clears most session
 * fields. Each instance log method catches and ignores any exception. The static methods report
 * one-off events and need no session state.
 */
package com.zalrinex.bookreader.analytics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.StringUtil;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsLogger;

public class ReadStats {
    /**
     * Taken once, when the instance is built. logCreate and logShow use it, while the other
     * methods fetch CoreContext on each call.
     */
    private Context context = CoreContext.getContext();
    private String fromPage;
    private String bookId;
    private String shelfPosition;
    private long startTime;
    private int slideCount;
    private String topicId;
    private String cardId;

    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // bookId keeps its earlier value when the bean or its id is null. The other fields are
        // replaced on every call, even with null.
        CollBookBean collBook = intent.getParcelableExtra("book_info");
        fromPage = intent.getStringExtra("from_page_name");
        shelfPosition = intent.getStringExtra("shelf_position");
        if ((collBook != null) && (collBook.get_id() != null)) {
            bookId = collBook.get_id();
        }
        topicId = intent.getStringExtra("topic_id");
        cardId = intent.getStringExtra("card_id");
    }

    public void startReading() {
        startTime = System.currentTimeMillis();
        slideCount = 0;
        logShow();
    }

    public void endReading(String overType) {
        // detail must be sent before the fields are reset, or it would report an empty session.
        logDetail(overType);

        // bookId and shelfPosition are not cleared, so logEnd or logExitJoin after endReading
        // still report the book.
        this.fromPage = "";
        this.startTime = 0L;
        this.slideCount = 0;
        this.topicId = "";
        this.cardId = "";
    }

    public void logCreate(String source) {
        try {
            JSONObject o = new JSONObject();
            JsonMapper.put(o, "from", StringUtil.nullToEmpty(fromPage));
            JsonMapper.put(o, "topic_id", StringUtil.nullToEmpty(topicId));
            JsonMapper.put(o, "card_id", StringUtil.nullToEmpty(cardId));
            JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
            JsonMapper.put(o, "shelf_position", StringUtil.nullToEmpty(shelfPosition));
            JsonMapper.put(o, "source", StringUtil.nullToEmpty(source));
            StatsLogger.log("read", "create", o);
            MobclickAgent.onEvent(context, "read", EventMapper.toMap(o, "create"));
        } catch (Exception e) {
        }
    }

    public void logShow() {
        try {
            JSONObject o = new JSONObject();
            JsonMapper.put(o, "from", StringUtil.nullToEmpty(fromPage));
            JsonMapper.put(o, "topic_id", StringUtil.nullToEmpty(topicId));
            JsonMapper.put(o, "card_id", StringUtil.nullToEmpty(cardId));
            JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
            StatsLogger.log("read", "show", o);
            MobclickAgent.onEvent(context, "read", EventMapper.toMap(o, "show"));
        } catch (Exception e) {
        }
    }

    public void logDetail(String source) {
        try {
            // Started at 1000 and called at 61000, read_time is "60000". With no startReading, or
            // after endReading, startTime is 0 and the value is the current epoch time.
            long timeElasped = System.currentTimeMillis() - startTime;
            JSONObject o = new JSONObject();
            JsonMapper.put(o, "from", StringUtil.nullToEmpty(fromPage));
            JsonMapper.put(o, "topic_id", StringUtil.nullToEmpty(topicId));
            JsonMapper.put(o, "card_id", StringUtil.nullToEmpty(cardId));
            JsonMapper.put(o, "slide", String.valueOf(slideCount));
            JsonMapper.put(o, "read_time", String.valueOf(timeElasped));
            JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
            JsonMapper.put(o, "source", StringUtil.nullToEmpty(source));
            StatsLogger.log("read", "detail", o);
            MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, "detail"));
        } catch (Exception e) {

        }
    }

    public void logEnd() {
        try {
            JSONObject o = new JSONObject();
            JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
            StatsLogger.log("read", "end", o);
            MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, "end"));
        } catch (Exception e) {
        }
    }

    // 看书模式统计
    public void logMode(int mode) {
        try {
            JSONObject o = new JSONObject();
            JsonMapper.put(o, "mode_type", String.valueOf(mode));
            StatsLogger.log("read", "mode", o);
            MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, "mode"));
        } catch (Exception e) {
        }
    }

    public void incrementSlide() {
        // The count is reset by startReading and endReading, and sent as "slide" by logDetail.
        slideCount += 1;
    }

    public void logExitJoin(String method) {
        try {
            JSONObject o = new JSONObject();
            // method is stored under "action" without null conversion.
            JsonMapper.put(o, "action", method);
            JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
            StatsLogger.log("read", "exit_join", o);
            MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, "exit_join"));
        } catch (Exception e) {
        }
    }

    public static void logCustom(String name, JSONObject o) {
        try {
            // StatsLogger is called before "key2" is added to o. A null o makes Umeng get the name
            // as a label instead of a map.
            StatsLogger.log("read", name, o);

            JsonMapper.put(o, "key2", name);

            if (o == null) {
                MobclickAgent.onEvent(CoreContext.getContext(), "read", name);
            } else {
                // toMap also puts name under "key2", so the value set just above is the same.
                MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logReadEvent(String layerName) {
        // A null or empty layer name reports nothing. Otherwise the name is the StatsLogger
        // sub-event and the Umeng label, with no fields.
        if (TextUtils.isEmpty(layerName)) {
            return;
        }

        StatsLogger.log("read", layerName, null);
        MobclickAgent.onEvent(CoreContext.getContext(), "read", layerName);
    }

    public static void logReadEventAlt(String layerName) {
        // Does the same steps as logReadEvent.
        if (TextUtils.isEmpty(layerName)) {
            return;
        }

        StatsLogger.log("read", layerName, null);
        MobclickAgent.onEvent(CoreContext.getContext(), "read", layerName);
    }

    // 撤销
    public static void logUndo(String actionType) {
        try {
            JSONObject o = new JSONObject();
            JsonMapper.put(o, "undo_type", actionType);
            StatsLogger.log("read", "undo", o);
            MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, "undo"));
        } catch (Exception e) {
        }
    }

    public static void logDownload(String bookId, String actionType) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "book_id", StringUtil.nullToEmpty(bookId));
        JsonMapper.put(o, "status", StringUtil.nullToEmpty(actionType));
        StatsLogger.log("read", "download", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, "download"));
    }

    public static void logVideoFreeSuccess(String time) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "time", StringUtil.nullToEmpty(time));
        // This event goes under "ad_entry", not "read".
        StatsLogger.log("ad_entry", "video_free_succ", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "ad_entry", EventMapper.toMap(o, "video_free_succ"));
    }

    public static void logSpacing(int select) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "select", String.valueOf(select));
        StatsLogger.log("read", "spacing", o);
        MobclickAgent.onEvent(CoreContext.getContext(), "read", EventMapper.toMap(o, "spacing"));
    }

    public static void logLight(String from, String action) {
        JSONObject o = new JSONObject();
        JsonMapper.put(o, "type", from);
        JsonMapper.put(o, "action", action);
        // Reported to StatsLogger only. The from argument is stored under "type".
        StatsLogger.log("read", "light", o);
    }
}
