/*
 * Keeps a copy of the shelf's books, read from BookDatabase, and a sorted set of ticked positions
 * into that copy. Each replacement of the list clears the ticks and notifies listeners. While
 * autoRefresh is off, refreshBooks only marks a reload as pending, and setAutoRefresh(true) runs
 * it. loadRecommend sends two independent requests through BookStoreServiceImpl.call and reports
 * each answer separately. add saves a book locally, hands it to BookshelfSync, then reloads so
 * listeners see it.
 */
package com.zalrinex.bookreader.core.bookshelf.impl;

import android.content.Context;

import com.zalrinex.bookreader.bean.ShelfBroadCastBean;
import com.zalrinex.bookreader.bean.ShelfRecommendBean;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfListener;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfService;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link BookshelfService} and {@link BookshelfStore}: the shelf's
 * books, the edit mode's ticked positions, and the recommendation cards and broadcast line
 * (shelf_recommend, shelf_broadcast). The list handed to the listeners is the one kept, so the
 * positions the screen ticks index it as the screen shows it.
 */
public class BookshelfServiceImpl extends ObservableBase<BookshelfListener> implements BookshelfService, BookshelfStore,
        com.zalrinex.bookreader.core.bookshelf.api.BookshelfStore {

    /**
     * Never null: setBooks turns a null argument into an empty list.
     */
    private List<CollBookBean> books = new ArrayList<>();
    /**
     * The TreeSet keeps positions ascending, so getSelectedBooks returns books in shelf order; the
     * positions only mean something for the current books list.
     */
    private final Set<Integer> selected = new TreeSet<>();
    private boolean autoRefresh = true;
    /**
     * Set by a refresh asked for while autoRefresh was off; cleared when a reload runs.
     */
    private boolean refreshPending;
    /**
     * Becomes true after the first recommend answer that parsed, even if that answer had no cards.
     */
    private boolean recommendLoaded;
    private int itemHeight;

    @Override
    public void setBooks(List<CollBookBean> books) {
        // Copying means later changes to the caller's list do not reach the shelf.
        this.books = books == null ? new ArrayList<>() : new ArrayList<>(books);
        // Cleared before notifying, so listeners never see ticks that point into the old list.
        selected.clear();
        notifyListeners(listener -> listener.onBooksChanged(this.books));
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
            // Nothing is uploaded when no user is signed in.
            CoreContext.getServices().getService(BookshelfSync.class).uploadBookshelf(user.getId());
        }
    }

    @Override
    public void refreshBooks() {
        if (!autoRefresh) {
            refreshPending = true;
            return;
        }
        // Clearing here means one reload also covers any refresh deferred earlier.
        refreshPending = false;
        reload();
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        // Turning auto refresh back on runs one reload, however many refreshes were asked for
        // while it was off.
        if (autoRefresh && refreshPending) {
            refreshBooks();
        }
    }

    @Override
    public void loadRecommend(Context context) {
        // Taken when the request starts, so a load made while no earlier answer has parsed passes
        // true. For example, if the first load fails, the next load is still reported as the
        // first.
        final boolean first = !recommendLoaded;
        BookStoreServiceImpl.call("shelf_recommend", userParams(), json -> {
            ShelfRecommendBean bean = json == null ? null : json.toJavaObject(ShelfRecommendBean.class);
            notifyListeners(listener -> {
                // A failed request and an answer with no cards both hide the recommendation area.
                if (bean == null || CollectionUtil.isEmpty(bean.getData())) {
                    listener.onRecommendHidden();
                } else {
                    listener.onRecommendLoaded(bean, first);
                }
            });
            // Set only after the listeners have run, and only when the answer parsed.
            recommendLoaded |= bean != null;
        });
        BookStoreServiceImpl.call("shelf_broadcast", userParams(), json -> {
            // A failed broadcast request tells listeners nothing, so whatever broadcast they show
            // stays.
            if (json == null) {
                return;
            }
            ShelfBroadCastBean bean = json.toJavaObject(ShelfBroadCastBean.class);
            notifyListeners(listener -> listener.onBroadcastLoaded(bean));
        });
    }

    private static Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        UserInfo user = UserManager.getUserInfo();
        // A missing user or user id is sent as an empty id.
        params.put("id", user == null || user.getId() == null ? "" : user.getId());
        return params;
    }

    @Override
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int[] getBookCoverSize() {
        // An 80 x 107 dp cover in pixels; the frame in getCoverBgSize is 6 dp larger each way.
        return new int[]{DensityUtil.dp2px(80), DensityUtil.dp2px(107)};
    }

    @Override
    public int[] getCoverBgSize() {
        return new int[]{DensityUtil.dp2px(86), DensityUtil.dp2px(113)};
    }

    @Override
    public List<CollBookBean> getBooks() {
        // Returns the kept list itself, not a copy, so a caller's changes shift what the ticked
        // positions point at.
        return books;
    }

    @Override
    public void select(int position) {
        selected.add(position);
    }

    @Override
    public void unselect(int position) {
        selected.remove(position);
    }

    @Override
    public void selectAll() {
        for (int i = 0; i < books.size(); i++) {
            // Null entries and entries without an id are skipped, e.g. [book, book, entry without
            // id] ticks only 0 and 1.
            if (books.get(i) != null && books.get(i).get_id() != null) {
                selected.add(i);
            }
        }
    }

    @Override
    public void clearSelection() {
        selected.clear();
    }

    @Override
    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    @Override
    public List<CollBookBean> getSelectedBooks() {
        List<CollBookBean> list = new ArrayList<>();
        for (int position : selected) {
            // Positions past the end of the list are skipped rather than throwing, since select
            // accepts any position.
            if (position < books.size()) {
                list.add(books.get(position));
            }
        }
        return list;
    }

    @Override
    public void notifySelectionChanged() {
        notifyListeners(listener -> listener.onEditModeEntered());
    }

    @Override
    public void add(CollBookBean book, String from, String cardId, String source) {
        // The book is saved first, then given to BookshelfSync, then the shelf is re-read. The
        // from, cardId and source arguments are not used here.
        BookDatabase.getInstance().saveCollBook(book);
        CoreContext.getServices().getService(BookshelfSync.class).addBook(book);
        reload();
    }
}
