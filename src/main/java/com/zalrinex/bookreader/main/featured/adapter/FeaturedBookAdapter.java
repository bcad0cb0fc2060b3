package com.zalrinex.bookreader.main.featured.adapter;

import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.main.store.adapter.StorePageListAdapter;

import java.util.List;

/** A featured page's cards, shown as the store's book lists, counted under the page's topic. */
public class FeaturedBookAdapter extends StorePageListAdapter {

    public FeaturedBookAdapter() {
        super("featured");
    }

    public void setData(List<StorePageInfo> data) {
        setPageItems(data);
    }

    public void setSourceInfo(int subjectId, String from) {
        setParams(String.valueOf(subjectId), subjectId, from, "featured");
    }

    public void release() {
        replaceItems(null);
    }
}
