package com.zalrinex.bookreader.core.bookshelf.impl;

import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfService;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;

import java.util.ArrayList;
import java.util.List;

/** What {@code CoreContext} binds to {@link BookshelfService} and {@link BookshelfStore}: the shelf's books. */
public class BookshelfServiceImpl implements BookshelfService, BookshelfStore {

    private final List<CollBookBean> books = new ArrayList<>();

    @Override
    public void setBooks(List<CollBookBean> books) {
        this.books.clear();
        if (books != null) {
            this.books.addAll(books);
        }
    }
}
