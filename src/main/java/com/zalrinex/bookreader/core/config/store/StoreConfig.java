package com.zalrinex.bookreader.core.config.store;

/** Where the store puts its entry row (rankings, categories, featured, finished) among the cards. */
public interface StoreConfig {

    int getInsertPosition();
}
