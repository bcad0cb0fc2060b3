package com.zalrinex.bookreader.core.store.service;

import com.zalrinex.bookreader.bean.storebean.RankBookListBean;

/** Hears the rankings: a page or a failure for the sex it was asked for, or a retry of the next page. */
public abstract class StoreServiceCallback {

    public void onRankListLoaded(RankBookListBean bean, int sex) {
    }

    public void onRankListFailed(int sex) {
    }

    public void onLoadMoreRequested() {
    }
}
