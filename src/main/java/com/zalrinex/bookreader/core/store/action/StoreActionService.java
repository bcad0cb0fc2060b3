package com.zalrinex.bookreader.core.store.action;

import com.zalrinex.bookreader.core.store.list.StoreListManager;

/** The store's list actions under another name. */
public interface StoreActionService extends StoreListManager {

    void recordAction(String action);
}
