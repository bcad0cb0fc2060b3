package com.zalrinex.bookreader.core.database.impl;

import com.zalrinex.bookreader.core.database.intf.BookDbService;

/** What {@code CoreContext} binds to {@link BookDbService}. */
public class BookDbServiceImpl implements BookDbService {
}
