package com.zalrinex.bookreader.core.bookshelf.api;

/** The shelf as the store sees it: read again from the database, and synced with the server. */
public interface BookshelfStore {

    void reload();

    void sync();
}
