package com.zalrinex.bookreader.core.ranking.impl;

import android.app.Activity;

import com.zalrinex.bookreader.analytics.RankStats;
import com.zalrinex.bookreader.bean.storebean.RankBookListBean;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.ranking.intf.RankingService;
import com.zalrinex.bookreader.core.store.service.StoreService;
import com.zalrinex.bookreader.core.store.service.StoreServiceCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What {@code CoreContext} binds to {@link RankingService} and {@link StoreService}: a page of a
 * ranking (RQ popular, WB finished, RS hot searches, BS rising) for a sex, answered with that sex.
 */
public class RankingServiceImpl implements RankingService, StoreService {

    private final List<StoreServiceCallback> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(StoreServiceCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(StoreServiceCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public void requestRankList(String code, String size, int page, String rankCode, Activity activity, final int sex) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("size", size);
        params.put("page", String.valueOf(page));
        params.put("sex", String.valueOf(sex));
        BookStoreServiceImpl.call("rank", params, json -> {
            RankBookListBean bean = json == null ? null : json.toJavaObject(RankBookListBean.class);
            for (StoreServiceCallback listener : listeners) {
                if (bean == null) {
                    listener.onRankListFailed();
                } else {
                    listener.onRankListLoaded(bean, sex);
                }
            }
        });
    }

    @Override
    public void selectRankTag(String tag) {
        RankStats.logRankShow("", "rank", tag);
    }

    /** A tap on the failed footer asks the list for its next page again. */
    @Override
    public void retryLoad() {
        for (StoreServiceCallback listener : listeners) {
            listener.onLoadMoreRequested();
        }
    }

    @Override
    public void trackBack(String action) {
    }
}
