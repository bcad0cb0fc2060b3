package com.zalrinex.bookreader.core.feature.api;

/** The store's switches: the title of the reading-taste card (empty: none) and where it goes. */
public interface FeatureSwitch {

    String getStoreTitle();

    int getInsertIndex();
}
