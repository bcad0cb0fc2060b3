/*
 * Pairs a ranking's title with its rows of StorePageBookInfo, on top of BaseBean's fields; both
 * are plain fields with no checks, so either can be null.
 */
package com.zalrinex.bookreader.bean.storebean;

import com.zalrinex.bookreader.bean.BaseBean;

import java.util.List;

/** A page of one ranking. */
public class RankBookListBean extends BaseBean {
    private String title;
    private List<StorePageBookInfo> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<StorePageBookInfo> getData() {
        return data;
    }

    public void setData(List<StorePageBookInfo> data) {
        this.data = data;
    }
}
