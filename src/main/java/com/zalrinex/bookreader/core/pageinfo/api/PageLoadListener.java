package com.zalrinex.bookreader.core.pageinfo.api;

import com.zalrinex.bookreader.bean.storebean.StorePageInfo;

import java.util.List;

/** Hears a store card's "change": the new card for the list position it came from. */
public abstract class PageLoadListener {

    public void onPageLoaded(List<StorePageInfo> data, int position, int type) {
    }

    public void onPageError(String msg) {
    }
}
