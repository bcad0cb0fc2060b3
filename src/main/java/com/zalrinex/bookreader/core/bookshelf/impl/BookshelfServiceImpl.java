package com.zalrinex.bookreader.core.bookshelf.impl;

import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfService;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/** What {@code CoreContext} binds to {@link BookshelfService} and {@link BookshelfStore}: the shelf's books. */
public class BookshelfServiceImpl implements BookshelfService, BookshelfStore,
        com.zalrinex.bookreader.core.bookshelf.api.BookshelfStore {

    private final List<CollBookBean> books = new ArrayList<>();

    @Override
    public void setBooks(List<CollBookBean> books) {
        this.books.clear();
        if (books != null) {
            this.books.addAll(books);
        }
    }

    @Override
    public void reload() {
        setBooks(BookDatabase.getInstance().getCollBooks());
    }

    /** A signed-in reader's shelf goes up to the server. */
    @Override
    public void sync() {
        UserInfo user = UserManager.getUserInfo();
        if (UserManager.isLoggedIn(user)) {
            CoreContext.getServices().getService(BookshelfSync.class).uploadBookshelf(user.getId());
        }
    }

    @Override
    public void add(CollBookBean book, String from, String cardId, String source) {
        BookDatabase.getInstance().saveCollBook(book);
        CoreContext.getServices().getService(BookshelfSync.class).addBook(book);
        reload();
    }
}
