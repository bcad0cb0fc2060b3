package com.zalrinex.bookreader.core.store.api;

import android.app.Activity;

/** Loads the store's cards for the chosen sex, a page at a time. */
public interface StorePageLoader {

    void addListener(StorePageListener listener);

    void removeListener(StorePageListener listener);

    void loadPage(int page);

    void loadMore();

    void resume(Activity activity);
}
