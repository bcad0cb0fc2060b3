package com.zalrinex.bookreader.core.sync.intf;

/**
 * Outcome of a shelf upload (type 1 delete, 2 whole shelf, 3 update, 4 add) or pull, with the user
 * id it was made for.
 */
public interface SyncListener {
    void onSynchronizeSuccess(int type, String id);

    void onSynchronizeFail(int type, String id);

    void onPullSuccess(String userId);

    void onPullFail(String userId);
}
