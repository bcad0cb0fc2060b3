package com.zalrinex.bookreader.core.bookshelf.intf;

import android.content.Context;

import com.zalrinex.bookreader.bean.reader.CollBookBean;

import java.util.List;

/**
 * The shelf's books as the shelf screen shows them, the books ticked in its edit mode (by their
 * position in the shown list) and its recommendation cards and broadcast line from the server.
 */
public interface BookshelfStore {
    /** Replaces the shown books; null means the shelf is empty. */
    void setBooks(List<CollBookBean> books);

    void addListener(BookshelfListener listener);

    void removeListener(BookshelfListener listener);

    /** Reads the shelf again from the database; while auto refresh is off it waits until it is back on. */
    void refreshBooks();

    void setAutoRefresh(boolean autoRefresh);

    /** Asks the server for the recommendation cards and the broadcast line. */
    void loadRecommend(Context context);

    void setItemHeight(int itemHeight);

    /** [width, height] of a cover in px. */
    int[] getBookCoverSize();

    /** [width, height] of the frame behind a cover in px. */
    int[] getCoverBgSize();

    /** The list last shown, as the screen holds it (the add tile included). */
    List<CollBookBean> getBooks();

    void select(int position);

    void unselect(int position);

    /** Ticks every book, not the add tile. */
    void selectAll();

    void clearSelection();

    boolean isSelected(int position);

    int getSelectedCount();

    List<CollBookBean> getSelectedBooks();

    void notifySelectionChanged();
}
