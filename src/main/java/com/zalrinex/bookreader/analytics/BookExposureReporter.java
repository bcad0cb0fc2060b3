/*
 * Builds each statistics event as a flat JSON object of string fields from alternating key and
 * value arguments and sends it through the shared private log helper. Each public method only
 * fixes the action name and the order of its fields. Positions given as int are turned into text
 * first, so every value reaches the event as a string.
 */
package com.zalrinex.bookreader.analytics;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * Topic and book-list statistics: page, refresh and load-more of a topic, and the shows and clicks
 * of its cards and books. Every event goes to EventLogger under "topic".
 */
public class BookExposureReporter {

    /**
     * Pairs alternate key and value, so ("topic_id", "42") gives {"topic_id":"42"}. The loop stops
     * once fewer than two items remain, which drops a trailing key that has no value. A null value
     * is stored as an empty string, so the key still appears in the event.
     */
    private static void log(String action, String... pairs) {
        JSONObject data = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            JsonMapper.put(data, pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        EventLogger.logEvent("topic", action, data);
    }

    public static void trackBookListItem(String cardId, int cardPosition, String cardType, String classId) {
        log("list_card_show", "card_id", cardId, "card_position", String.valueOf(cardPosition), "card_type", cardType, "class_id", classId);
    }

    public static void reportTopicShow(String topicId) {
        log("show", "topic_id", topicId);
    }

    public static void reportPageShow(String topicId) {
        log("page_show", "topic_id", topicId);
    }

    public static void reportRefresh(String topicId) {
        log("refresh", "topic_id", topicId);
    }

    public static void reportLoadMore(String topicId) {
        log("load_more", "topic_id", topicId);
    }

    /**
     * Positions arrive here already as text, unlike reportCardShow and trackBookListItem, which
     * convert an int.
     */
    public static void reportBookShow(String topicId, String cardId, String cardPosition, String bookId, String bookPosition) {
        log("book_show", "topic_id", topicId, "card_id", cardId, "card_position", cardPosition, "book_id", bookId, "book_position", bookPosition);
    }

    public static void reportBookClick(String topicId, String cardId, String cardPosition, String bookId, String bookPosition) {
        log("book_click", "topic_id", topicId, "card_id", cardId, "card_position", cardPosition, "book_id", bookId, "book_position", bookPosition);
    }

    public static void reportCardShow(String cardId, int cardPosition, String cardType, String topicId) {
        log("card_show", "card_id", cardId, "card_position", String.valueOf(cardPosition), "card_type", cardType, "topic_id", topicId);
    }

    public static void reportCardClick(String cardId, String bookId, String cardType, String cardPosition, String topicId) {
        log("card_click", "card_id", cardId, "book_id", bookId, "card_type", cardType, "card_position", cardPosition, "topic_id", topicId);
    }
}
