package com.zalrinex.bookreader.core.config.intf;

import com.zalrinex.bookreader.bean.BookRecommendBean;

import java.util.List;

/** The app's configuration as the screens ask for it: the recommend pop-ups, and what follows the taste screen. */
public interface IConfigManager {
    /** The taste screen closed after a submit: the pop-ups follow the new taste. */
    void onTasteClosed();

    /** Loads the pop-ups' books (page turns the batch) into RecommendBooks, then hands them on. */
    void loadRecommendBooks(int page, RecommendCallback callback);

    interface RecommendCallback {
        void onLoaded(List<BookRecommendBean.DataBean> list);
    }
}
