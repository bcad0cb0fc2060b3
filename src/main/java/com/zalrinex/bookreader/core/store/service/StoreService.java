/*
 * Only an interface: callers add a StoreServiceCallback, then call requestRankList with a page and
 * a sex, and the callback's answers carry that sex back.
 */
package com.zalrinex.bookreader.core.store.service;

import android.app.Activity;

/** The rankings, bound to the ranking service. */
public interface StoreService {

    void addListener(StoreServiceCallback listener);

    void removeListener(StoreServiceCallback listener);

    void requestRankList(String code, String size, int page, String rankCode, Activity activity, int sex);

    void selectRankTag(String tag);

    void retryLoad();

    void trackBack(String action);
}
