package com.zalrinex.bookreader.core.bookdetail.impl;

import com.zalrinex.bookreader.core.bookdetail.intf.BookDetailService;

/** What {@code CoreContext} binds to {@link BookDetailService}. */
public class BookDetailServiceImpl implements BookDetailService {
}
