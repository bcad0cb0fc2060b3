package com.zalrinex.bookreader.bean;

import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;

import java.util.List;

/** The shelf's recommendation cards: a heading and its books. */
public class ShelfRecommendBean {
    private String title;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A card's book: the store's book info (bookid, title, author, cover_url). */
    public static class DataBean extends StorePageBookInfo {
    }
}
