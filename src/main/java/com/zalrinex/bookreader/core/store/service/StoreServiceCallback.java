package com.zalrinex.bookreader.core.store.service;

import com.zalrinex.bookreader.bean.storebean.RankBookListBean;

/** Hears the rankings: a page for the sex it was asked for, a failure, or a retry of the next page. */
public abstract class StoreServiceCallback {

    public void onRankListLoaded(RankBookListBean bean, int sex) {
    }

    public void onRankListFailed() {
    }

    public void onLoadMoreRequested() {
    }
}
