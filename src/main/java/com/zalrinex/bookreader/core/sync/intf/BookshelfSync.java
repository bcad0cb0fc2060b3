package com.zalrinex.bookreader.core.sync.intf;

import com.zalrinex.bookreader.bean.reader.CollBookBean;

import java.util.List;

/** Keeps the server's copy of the user's shelf in step with the local one. */
public interface BookshelfSync {
    void init();

    void addListener(SyncListener listener);

    void uploadBookshelf(String userId);

    void pullBookshelf(String userId);

    void addBook(CollBookBean book);

    void updateBooks(List<CollBookBean> books);

    void removeBook(String bookId);

    void syncBook(String bookId);
}
