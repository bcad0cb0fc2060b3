/*
 * Wraps a list of SearchRecommondInfo entries in a data field on top of BaseBean, exposed through
 * a getter and setter.
 */
package com.zalrinex.bookreader.bean.searchBean;

import com.zalrinex.bookreader.bean.BaseBean;

import java.util.List;

public class SearchRecommondBean extends BaseBean {
    private List<SearchRecommondInfo> data;

    public List<SearchRecommondInfo> getData() {
        return data;
    }

    public void setData(List<SearchRecommondInfo> data) {
        this.data = data;
    }
}
