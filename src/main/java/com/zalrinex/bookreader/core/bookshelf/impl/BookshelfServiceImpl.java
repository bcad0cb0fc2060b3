package com.zalrinex.bookreader.core.bookshelf.impl;

import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfService;

/** What {@code CoreContext} binds to {@link BookshelfService}. */
public class BookshelfServiceImpl implements BookshelfService {
}
