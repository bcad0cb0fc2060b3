package com.zalrinex.bookreader.core.search.impl;

import com.zalrinex.bookreader.core.search.intf.BookSearchProvider;

/** What {@code CoreContext} binds to {@link BookSearchProvider}. */
public class BookSearchProviderImpl implements BookSearchProvider {
}
