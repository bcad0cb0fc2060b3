package com.zalrinex.bookreader.core.search.manager;

import com.zalrinex.bookreader.bean.searchBean.SearchBean;
import com.zalrinex.bookreader.bean.searchBean.SearchRecommondWordBean;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondBean;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondNewBean;

/** Hears the answers of {@link RecommendRepository}; a screen overrides what it shows. */
public abstract class RecommendListener {

    /** The hot words and their heading. */
    public void onRecommendWords(SearchRecommondWordBean bean) {
    }

    /** The books recommended on the search page before a search. */
    public void onRecommendList(SearchResultRecommondNewBean bean) {
    }

    /** Recommended books for a position: a book's detail (51) or a search without results. */
    public void onRecommendResult(SearchResultRecommondBean bean, int start) {
    }

    /** One page of results for the keyword. */
    public void onSearchResult(SearchBean bean, String keyword) {
    }

    /** Hot words or recommended books could not be had. */
    public void onRequestFailed(String method, String msg) {
    }

    /** The recommended list or a search could not be had. */
    public void onLoadFailed(String method, String msg) {
    }
}
