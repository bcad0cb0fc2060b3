/*
 * Holds a search result as a list of StorePageBookInfo entries on top of BaseBean, read and
 * written through plain accessors.
 */
package com.zalrinex.bookreader.bean.searchBean;

import com.zalrinex.bookreader.bean.BaseBean;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;

import java.util.List;

public class SearchBean extends BaseBean {
    private List<StorePageBookInfo> data;

    public List<StorePageBookInfo> getData() {
        return data;
    }

    public void setData(List<StorePageBookInfo> data) {
        this.data = data;
    }

}
