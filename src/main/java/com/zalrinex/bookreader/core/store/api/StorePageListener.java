package com.zalrinex.bookreader.core.store.api;

import com.zalrinex.bookreader.bean.storebean.StorePageBean;

/** Hears the store page loader: the first page, the pages after it and a restart for another sex. */
public abstract class StorePageListener {

    public void onPageLoaded(StorePageBean bean, int page) {
    }

    public void onPageError(String msg) {
    }

    public void onPageStarted(int page) {
    }

    public void onMorePageLoaded(StorePageBean bean, int page) {
    }

    public void onMorePageError(String msg) {
    }
}
