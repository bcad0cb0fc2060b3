package com.zalrinex.bookreader.core.bookstore.impl;

import com.zalrinex.bookreader.core.bookstore.intf.BookStoreService;

/** What {@code CoreContext} binds to {@link BookStoreService}. */
public class BookStoreServiceImpl implements BookStoreService {
}
