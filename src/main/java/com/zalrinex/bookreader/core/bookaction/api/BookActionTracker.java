/*
 * Posts a book id and an action name to the book_action API through the HttpService looked up from
 * CoreContext, without waiting for or reading any answer.
 */
package com.zalrinex.bookreader.core.bookaction.api;

import com.zalrinex.bookreader.core.CoreContext;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResult;
import obnerel.li.net.http.HttpService;
import obnerel.li.util.UrlUtil;

/** Tells the server what the user did with a book (e.g. "read"), which counts it. */
public class BookActionTracker {
    public void recordAction(long bookId, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", String.valueOf(bookId));
        params.put("action", action);
        CoreContext.getServices().getService(HttpService.class)
                .request(UrlUtil.getApiUrl("/api/v1/novel/book_action/novel_android"), params, new HttpCallback() {
                    // The failure callback is empty, so a failed request is never reported back to
                    // the caller of recordAction.
                    @Override
                    public void onFailure(HttpResult result) {
                    }
                });
    }
}
