/*
 * Holds two independent reporting calls: trackAction posts the book id and the action name through
 * the registry's HttpService, and trackBookView logs a book_view event with the source in a JSON
 * payload.
 */
package com.zalrinex.bookreader.core.action.intf;

import com.zalrinex.bookreader.core.CoreContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.net.http.HttpService;
import obnerel.li.util.EventLogger;
import obnerel.li.util.UrlUtil;

/** Reports what is done to a book: actions go to the server, which counts them; views are logged. */
public class ActionTracker {

    public void trackAction(String action, long bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", String.valueOf(bookId));
        params.put("action", action);
        // The result callback is empty, so any failure is dropped and the caller gets no answer.
        CoreContext.getServices().getService(HttpService.class)
                .request(UrlUtil.buildUrl("/api/v1/novel/book_action/novel_android"), params, result -> {
                });
    }

    public void trackBookView(long bookId, String from) {
        try {
            // put can throw JSONException, which is caught and printed here, so that exception
            // does not reach the caller.
            EventLogger.log("book_view", String.valueOf(bookId), new JSONObject().put("from", from));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
