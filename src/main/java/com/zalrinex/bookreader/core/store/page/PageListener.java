package com.zalrinex.bookreader.core.store.page;

import com.zalrinex.bookreader.bean.storebean.StorePageBean;

/** Hears the featured pages: channel 1 answers the boys' page, 2 the girls'. */
public abstract class PageListener {

    public void onBoyPageLoaded(StorePageBean data) {
    }

    public void onBoyPageFailed(String msg) {
    }

    public void onGirlPageLoaded(StorePageBean data) {
    }

    public void onGirlPageFailed(String msg) {
    }
}
