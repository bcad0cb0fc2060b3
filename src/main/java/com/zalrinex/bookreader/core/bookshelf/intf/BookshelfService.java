package com.zalrinex.bookreader.core.bookshelf.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface BookshelfService {
}
