package com.zalrinex.bookreader.core.recommend.intf;

/** Recommended books for a place in the app (the detail page is position 51). */
public interface RecommendRepository {

    void addListener(RecommendListener listener);

    void removeListener(RecommendListener listener);

    /** Books like the given one, or popular books when bookId is empty. */
    void requestRecommend(int position, String bookId);
}
