package com.zalrinex.bookreader.core.database.impl;

import com.zalrinex.bookreader.core.database.intf.DatabaseService;

/** What {@code CoreContext} binds to {@link DatabaseService}. */
public class DatabaseServiceImpl implements DatabaseService {
}
