package com.zalrinex.bookreader.core.dialogbook;

import com.zalrinex.bookreader.analytics.ShelfTracker;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.database.BookDatabase;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.xlib.base.ObservableBase;

/**
 * Tells the lists that show books that a book was added to or removed from the shelf, so they
 * redraw its state.
 */
public class DialogBookService extends ObservableBase<ChangeListener> {

    public void notifyChanged(String source, String bookId) {
        notifyListeners(listener -> listener.onChanged(source, bookId));
    }

    /** Takes the books off the shelf: the server's copy, the database, then the listeners. */
    public void removeBooks(String from, List<CollBookBean> books) {
        List<String> ids = new ArrayList<>();
        BookshelfSync sync = CoreContext.getServices().getService(BookshelfSync.class);
        for (CollBookBean book : books) {
            sync.removeBook(book.get_id());
            BookDatabase.getInstance().deleteCollBook(book.get_id());
            ids.add(book.get_id());
        }
        ShelfTracker.trackDelete(ids);
        for (String id : ids) {
            notifyChanged(from, id);
        }
    }
}
