/*
 * Has the same shape as SearchResultRecommondBean but no type field, and its books are
 * StopImgDetailBean entries rather than StorePageBookInfo. The book lists of the two beans are
 * therefore not interchangeable. It also extends BaseBean.
 */
package com.zalrinex.bookreader.bean.searchBean;

import com.zalrinex.bookreader.bean.BaseBean;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;

import java.util.List;

/** The books the search page recommends before a search, under a title. */
public class SearchResultRecommondNewBean extends BaseBean {
    private String title;
    private int tagid;
    private List<StopImgDetailBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTagid() {
        return tagid;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public List<StopImgDetailBean> getData() {
        return data;
    }

    public void setData(List<StopImgDetailBean> data) {
        this.data = data;
    }
}
