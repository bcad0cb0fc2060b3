package com.zalrinex.bookreader.core.bookshelf.api;

import com.zalrinex.bookreader.bean.reader.CollBookBean;

/** The shelf as the store and the taste dialog see it: read again from the database, synced with the server, added to. */
public interface BookshelfStore {

    void reload();

    void sync();

    /** Puts a book on the shelf: kept on the device and sent to the user's shelf on the server. */
    void add(CollBookBean book, String from, String cardId, String source);
}
