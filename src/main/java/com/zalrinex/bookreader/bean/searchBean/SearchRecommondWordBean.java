/*
 * Carries the search page's hot words: tagName is the heading and data is the words in the order
 * given, each a SearchRecommondWordInfo. The class extends BaseBean and so also carries BaseBean's
 * fields.
 */
package com.zalrinex.bookreader.bean.searchBean;

import com.zalrinex.bookreader.bean.BaseBean;

import java.util.List;

/** The hot words of the search page under their heading. */
public class SearchRecommondWordBean extends BaseBean {
    private String tagName;
    private List<SearchRecommondWordInfo> data;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<SearchRecommondWordInfo> getData() {
        return data;
    }

    public void setData(List<SearchRecommondWordInfo> data) {
        this.data = data;
    }
}
