package com.zalrinex.bookreader.core.ranking.impl;

import android.app.Activity;

import com.zalrinex.bookreader.analytics.RankStats;
import com.zalrinex.bookreader.bean.storebean.RankBookListBean;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.ranking.intf.RankingService;
import com.zalrinex.bookreader.core.store.service.StoreService;
import com.zalrinex.bookreader.core.store.service.StoreServiceCallback;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link RankingService} and {@link StoreService}: a page of a
 * ranking (RQ popular, WB finished, RS hot searches, BS rising) for a sex, answered with that sex.
 */
public class RankingServiceImpl extends ObservableBase<StoreServiceCallback> implements RankingService, StoreService {

    @Override
    public void requestRankList(String code, String size, int page, String rankCode, Activity activity, final int sex) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("size", size);
        params.put("page", String.valueOf(page));
        params.put("sex", String.valueOf(sex));
        BookStoreServiceImpl.call("rank", params, json -> {
            RankBookListBean bean = json == null ? null : json.toJavaObject(RankBookListBean.class);
            notifyListeners(listener -> {
                if (bean == null) {
                    listener.onRankListFailed(sex);
                } else {
                    listener.onRankListLoaded(bean, sex);
                }
            });
        });
    }

    @Override
    public void selectRankTag(String tag) {
        RankStats.logRankShow("", "rank", tag);
    }

    /** A tap on the failed footer asks the list for its next page again. */
    @Override
    public void retryLoad() {
        notifyListeners(listener -> listener.onLoadMoreRequested());
    }

    @Override
    public void trackBack(String action) {
    }
}
