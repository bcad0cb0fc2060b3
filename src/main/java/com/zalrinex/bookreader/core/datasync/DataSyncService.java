package com.zalrinex.bookreader.core.datasync;

import com.zalrinex.bookreader.util.log.AppLog;

/**
 * Hands the saved reading behaviour on to the server. No server path for it is known, so the rows
 * stay in the local database and the call is only logged.
 */
public class DataSyncService {
    public void sync() {
        AppLog.log(DataSyncService.class.getSimpleName(), "sync");
    }
}
