/*
 * Reports book store page events under the event name shop. Card and book show and click events go
 * only to EventLogger, each with a JSONObject of values. Page actions such as rank, class, chosen
 * and finish go to both EventLogger and MobclickAgent as plain labels. trackChange, trackExplore,
 * trackMore and trackRefresh build their MobclickAgent parameters by hand in a HashMap whose key2
 * entry holds the action name. Most methods take MobclickAgent's Context from CoreContext, but
 * trackChange, trackMore and trackRefresh take it from AppContextProvider.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.AppContextProvider;
import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 书城页行为统计
 */
public class ShopTracker {

    /**
     * Only EventLogger gets this event; the three ints are stored as decimal text.
     */
    public static void trackCardShow(int cardId, int cardPosition, int cardType) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "card_id", String.valueOf(cardId));
        JsonMapper.put(data, "card_type", String.valueOf(cardType));
        JsonMapper.put(data, "card_position", String.valueOf(cardPosition));
        EventLogger.logEvent("shop", "card_show", data);
    }

    public static void trackCardClick(String cardId, String bookId, String cardType, String cardPosition, String typeId) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "card_id", cardId);
        // String.valueOf on a String yields "null" for null, so a null cardType or cardPosition is
        // sent as "null", while a null typeId becomes an empty string.
        JsonMapper.put(data, "card_type", String.valueOf(cardType));
        JsonMapper.put(data, "card_position", String.valueOf(cardPosition));
        JsonMapper.put(data, "book_id", bookId);
        JsonMapper.put(data, "type_id", typeId == null ? "" : typeId);
        EventLogger.logEvent("shop", "card_click", data);
    }

    /**
     * Positions arrive as ints and are stored as text, while the string ids are put as given. Only
     * EventLogger is called, as in trackBookClick.
     */
    public static void trackBookShow(String cardType, String cardId, String bookId, int cardPosition, int bookPosition) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "card_type", cardType);
        JsonMapper.put(data, "card_id", cardId);
        JsonMapper.put(data, "book_id", bookId);
        JsonMapper.put(data, "card_position", String.valueOf(cardPosition));
        JsonMapper.put(data, "book_position", String.valueOf(bookPosition));

        EventLogger.logEvent("shop", "book_show", data);
    }


    public static void trackBookClick(String cardType, String cardId, String bookId, int cardPosition, int bookPosition) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "card_id", cardId);
        JsonMapper.put(data, "card_type", cardType);
        JsonMapper.put(data, "book_id", bookId);
        JsonMapper.put(data, "card_position", String.valueOf(cardPosition));
        JsonMapper.put(data, "book_position", String.valueOf(bookPosition));

        EventLogger.logEvent("shop", "book_click", data);
    }


    public static void trackShopShow() {
        EventLogger.logEvent("shop", "show", null);
        MobclickAgent.onEvent(CoreContext.getContext(), "shop", "show");
    }

    /**
     * Same pair of calls as trackShopShow, but MobclickAgent is called before EventLogger;
     * trackClass, trackChosen and trackFinish keep this order too.
     */
    public static void trackRank() {
        MobclickAgent.onEvent(CoreContext.getContext(), "shop", "rank");
        EventLogger.logEvent("shop", "rank", null);
    }

    public static void trackClass() {
        MobclickAgent.onEvent(CoreContext.getContext(), "shop", "class");
        EventLogger.logEvent("shop", "class", null);
    }

    public static void trackChosen() {
        MobclickAgent.onEvent(CoreContext.getContext(), "shop", "chosen");
        EventLogger.logEvent("shop", "chosen", null);
    }

    public static void trackFinish() {
        MobclickAgent.onEvent(CoreContext.getContext(), "shop", "finish");
        EventLogger.logEvent("shop", "finish", null);
    }

    public static void trackChange(String cardType, String cardId) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "card_type", cardType);
        JsonMapper.put(data, "card_id", cardId);
        EventLogger.logEvent("shop", "change", data);

        // The MobclickAgent map is built by hand: key2 carries the action name change next to
        // card_type and card_id.
        Map<String, String> properties = new HashMap<>();
        properties.put("key2", "change");
        properties.put("card_type", cardType);
        properties.put("card_id", cardId);
        MobclickAgent.onEvent(AppContextProvider.getContext(), "shop", properties);
    }


    /**
     * position is text in both the JSON object and the map, so 3 is sent as "3" to both.
     */
    public static void trackExplore(int position) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "position", String.valueOf(position));
        EventLogger.logEvent("shop", "explore", data);

        Map<String, String> properties = new HashMap<>();
        properties.put("position", String.valueOf(position));
        properties.put("key2", "explore");
        MobclickAgent.onEvent(CoreContext.getContext(), "shop", properties);
    }

    public static void trackMore(String cardType, String cardId) {
        JSONObject data = new JSONObject();
        JsonMapper.put(data, "card_type", cardType);
        JsonMapper.put(data, "card_id", cardId);
        EventLogger.logEvent("shop", "more", data);

        Map<String, String> properties = new HashMap<>();
        properties.put("key2", "more");
        properties.put("card_type", cardType);
        properties.put("card_id", cardId);
        MobclickAgent.onEvent(AppContextProvider.getContext(), "shop", properties);
    }

    /**
     * EventLogger gets no parameter object, while MobclickAgent gets a map with only key2 set to
     * refresh.
     */
    public static void trackRefresh() {
        EventLogger.logEvent("shop", "refresh", null);

        Map<String, String> properties = new HashMap<>();
        properties.put("key2", "refresh");
        MobclickAgent.onEvent(AppContextProvider.getContext(), "shop", properties);
    }
}
