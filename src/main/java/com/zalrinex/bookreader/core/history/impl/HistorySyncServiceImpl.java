package com.zalrinex.bookreader.core.history.impl;

import com.zalrinex.bookreader.core.history.intf.HistorySyncService;

/** What {@code CoreContext} binds to {@link HistorySyncService}. */
public class HistorySyncServiceImpl implements HistorySyncService {
}
