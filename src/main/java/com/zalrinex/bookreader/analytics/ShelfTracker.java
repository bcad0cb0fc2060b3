/*
 * Reports bookshelf events under the event name shelf, most going both to EventLogger and to
 * MobclickAgent. Parameters are gathered in JSONObjects, which reach MobclickAgent through
 * EventMapper.toMap with an action name. Events without parameters pass the action straight
 * through as a label. Some methods read app state when called: trackJoin reads a stored source
 * through PrefsUtil, and trackShelfShow asks BookDatabase for the shelf's book ids and
 * BackgroundUtils for the background flag.
 */
package com.zalrinex.bookreader.analytics;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.bean.ShelfBroadCastBean;

import com.zalrinex.bookreader.core.CoreContext;

import com.zalrinex.bookreader.util.BackgroundUtils;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.PrefsUtil;
import com.zalrinex.bookreader.util.StringUtils;

import com.zalrinex.bookreader.database.BookDatabase;

import java.util.List;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 书架页行为统计
 */
public class ShelfTracker {

    public static void trackRecommendShow() {
        EventLogger.logEvent("shelf", "recommend_show", null);
        MobclickAgent.onEvent(CoreContext.getContext(), "shelf", "recommend_show");
    }

    /**
     * Logs only to EventLogger. A null data returns before anything is sent; bookid is turned to
     * text with String.valueOf, and type is stored under the action key.
     */
    public static void trackBroadcast(ShelfBroadCastBean.DataBean data, String type) {
        JSONObject p = new JSONObject();
        if(data == null){
            return;
        }
        JsonMapper.put(p, "book_id", String.valueOf(data.bookid));
        JsonMapper.put(p, "action", type);
        EventLogger.logEvent("shelf", "broadcast", p);
    }

    public static void trackDelete(List<String> bookIds) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "book_ids", bookIds);
        // sum is "0" for a null or empty list and otherwise the size as text, so three ids give
        // "3".
        JsonMapper.put(p, "sum", CollectionUtil.isEmpty(bookIds) ? "0" : String.valueOf(bookIds.size()));
        EventLogger.logEvent("shelf", "delete", p);
        MobclickAgent.onEvent(CoreContext.getContext(),"shelf",EventMapper.toMap(p,"delete"));
    }

    /**
     * A null or empty type returns without sending anything. The type names the EventLogger action
     * and is also stored under key2 and used as the EventMapper.toMap action.
     */
    public static void trackKeyAction(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "key2", type);
        EventLogger.logEvent("shelf", type, p);
        MobclickAgent.onEvent(CoreContext.getContext(),"shelf",EventMapper.toMap(p,type));
    }

    public static void trackEdit(String type, String value) {
        JSONObject p = new JSONObject();
        // from is added only when type is exactly "edit"; for any other type the object stays
        // empty. EventLogger gets type as its action, while the MobclickAgent map is always built
        // with the action "edit".
        if (TextUtils.equals(type, "edit")) {
            JsonMapper.put(p, "from", value);
        }
        EventLogger.logEvent("shelf", type, p);
        MobclickAgent.onEvent(CoreContext.getContext(),"shelf",EventMapper.toMap(p,"edit"));
    }

    public static void trackJoin(String cardId, String pageType, String bookId) {
        // Reads the saved line_source_point value through PrefsUtil with an empty default; a null
        // result still becomes an empty string below.
        final String source = (String) PrefsUtil.get(CoreContext.getContext(),"line_source_point","","bobo_book_line_source");

        JSONObject p = new JSONObject();
        JsonMapper.put(p, "card_id", cardId);
        JsonMapper.put(p, "page_type", pageType);
        JsonMapper.put(p, "book_id", bookId);
        JsonMapper.put(p, "source", StringUtils.nullToEmpty(source));
        EventLogger.logEvent("shelf", "join", p);
        MobclickAgent.onEvent(CoreContext.getContext(),"shelf",EventMapper.toMap(p,"join"));
    }

    public static void trackBookShow(String bookId, String bookPosition, int cardId) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "book_id", StringUtils.nullToEmpty(bookId));
        JsonMapper.put(data, "book_position", StringUtils.nullToEmpty(bookPosition));
        JsonMapper.put(data, "card_id", String.valueOf(cardId));
        EventLogger.logEvent("shelf", "book_show", data);
        MobclickAgent.onEvent(CoreContext.getContext(), "shelf", EventMapper.toMap(data, "book_show"));
    }

    public static void trackBookClick(String bookId, String bookPosition, int cardId) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "book_id", StringUtils.nullToEmpty(bookId));
        JsonMapper.put(data, "book_position", StringUtils.nullToEmpty(bookPosition));
        JsonMapper.put(data, "card_id", String.valueOf(cardId));
        EventLogger.logEvent("shelf", "book_click", data);
        MobclickAgent.onEvent(CoreContext.getContext(), "shelf", EventMapper.toMap(data, "book_click"));
    }

    public static void trackShelfShow(int type) {
        JSONObject extra = new JSONObject();
        // sum is set only when the database returns a list, and with null the key is left out.
        // Here sum is the int size, while trackDelete stores it as text.
        List<String> bookIds = BookDatabase.getInstance().getBookIds();
        if (bookIds != null) {
            JsonMapper.put(extra, "sum", bookIds.size());
        }
        JsonMapper.put(extra, "back", BackgroundUtils.isBackground());
        // type is stored as back_from unchanged, next to the current background flag.
        JsonMapper.put(extra, "back_from", type);

        EventLogger.logEvent("shelf", "show", extra);
        MobclickAgent.onEvent(CoreContext.getContext(),"shelf",EventMapper.toMap(extra,"show"));
    }

    public static void trackAction(String type) {
        // Same empty check as trackKeyAction, but with no parameter object: MobclickAgent gets
        // type as a label.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        EventLogger.logEvent("shelf", type, null);
        MobclickAgent.onEvent(CoreContext.getContext(),"shelf",type);
    }

    public static void trackShelfPageShow() {
        EventLogger.logEvent("shelf", "shelf_show", null);
        MobclickAgent.onEvent(CoreContext.getContext(), "shelf", "shelf_show");
    }

    public static void trackRecommendRefresh() {
        EventLogger.logEvent("shelf", "recommend_refresh", null);
        MobclickAgent.onEvent(CoreContext.getContext(), "shelf", "recommend_refresh");
    }

}
