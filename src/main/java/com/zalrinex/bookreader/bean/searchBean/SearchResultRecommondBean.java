/*
 * Carries a titled list of recommended books, each a StorePageBookInfo, together with the tagid
 * and type the server sends. The class extends BaseBean. Nothing here checks type or tagid, and
 * data stays null when it is never set.
 */
package com.zalrinex.bookreader.bean.searchBean;

import com.zalrinex.bookreader.bean.BaseBean;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;

import java.util.List;

/** Recommended books under a title (book detail, a search without results). */
public class SearchResultRecommondBean extends BaseBean {
    private String title;
    /**
     * tagid and type are ints, so either one reads as 0 when it was never set.
     */
    private int tagid;
    private int type;
    private List<StorePageBookInfo> data;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<StorePageBookInfo> getData() {
        return data;
    }

    public void setData(List<StorePageBookInfo> data) {
        this.data = data;
    }
}
