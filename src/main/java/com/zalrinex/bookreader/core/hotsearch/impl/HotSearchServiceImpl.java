/*
 * Tells the server about an action on a book, sending only the book id and the action, and ignores
 * the outcome.
 */
package com.zalrinex.bookreader.core.hotsearch.impl;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.hotsearch.intf.HotSearchService;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpClient;
import obnerel.li.net.http.HttpResult;
import obnerel.li.util.UrlUtil;

/** What {@code CoreContext} binds to {@link HotSearchService}: sends the book and action; the answer is not needed. */
public class HotSearchServiceImpl implements HotSearchService {

    @Override
    public void recordHotSearch(String bookId, String action) {
        // No user or device parameters are added, unlike the feedback and report requests.
        Map<String, String> params = new HashMap<>();
        params.put("bookid", bookId);
        params.put("action", action);
        HttpClient client = CoreContext.getServices().getService(HttpClient.class);
        // Only onFailure is overridden, and it does nothing, so a failed report is dropped without
        // a retry.
        client.request(UrlUtil.getApiUrl("/api/v1/novel/book_action/novel_android"), params, new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
            }
        });
    }
}
