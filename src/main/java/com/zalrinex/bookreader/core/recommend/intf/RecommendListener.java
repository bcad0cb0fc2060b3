package com.zalrinex.bookreader.core.recommend.intf;

import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondBean;

/** Hears what a {@link RecommendRepository} loaded, on the main thread. */
public class RecommendListener {

    public void onRecommendLoaded(SearchResultRecommondBean recommond, int position) {
    }

    public void onRecommendFailed(String tips, String errorCode) {
    }
}
