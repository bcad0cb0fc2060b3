/*
 * Fetches the signed-in user's cloud shelf. requestShelf adds the user's id to the caller's map,
 * posts it through the HttpClient that CoreContext provides, and passes the reply to every
 * listener. A reply whose result reports success goes to onShelfLoaded as UTF-8 text. Any other
 * reply goes to onShelfFailed with that text, and a transport failure goes to onShelfFailed with
 * null.
 */
package com.zalrinex.bookreader.core.shelfsync.intf;

import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.util.UserManager;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpClient;
import obnerel.li.net.http.HttpResult;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;
import com.zalrinex.bookreader.core.CoreContext;

/** Asks the server for the signed-in user's shelf (sj_getbookshelf) and hands the answer to the listeners. */
public class ShelfApiService extends ObservableBase<ShelfApiListener> {

    public void requestShelf(Map<String, String> params) {
        UserInfo user = UserManager.getUserInfo();
        // The caller's map is changed in place; with no user, or a user without an id, the id is
        // sent as an empty string.
        params.put("id", user == null || user.getId() == null ? "" : user.getId());
        HttpClient client = CoreContext.getServices().getService(HttpClient.class);
        client.request(UrlUtil.getApiUrl("/api/v1/novel/sj_getbookshelf/novel_android"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                String text = new String(result.getData(), StandardCharsets.UTF_8);
                notifyListeners(listener -> {
                    if (result.isSuccess()) {
                        listener.onShelfLoaded(text);
                    } else {
                        listener.onShelfFailed(text);
                    }
                });
            }

            @Override
            public void onFailure(HttpResult result) {
                notifyListeners(listener -> listener.onShelfFailed(null));
            }
        });
    }
}
