package com.zalrinex.bookreader.core.history.impl;

import com.zalrinex.bookreader.core.history.intf.HistoryService;

/** What {@code CoreContext} binds to {@link HistoryService}. */
public class HistoryServiceImpl implements HistoryService {
}
