package com.zalrinex.bookreader.core.store.list;

/** The store list's footer asks for the next page through this name. */
public interface StoreListManager {

    void loadMore();
}
