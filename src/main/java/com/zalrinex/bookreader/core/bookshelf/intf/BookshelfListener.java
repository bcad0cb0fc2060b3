package com.zalrinex.bookreader.core.bookshelf.intf;

import com.zalrinex.bookreader.bean.ShelfBroadCastBean;
import com.zalrinex.bookreader.bean.ShelfRecommendBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;

import java.util.List;

/** Hears the shelf store, on the main thread; each callback does nothing unless overridden. */
public abstract class BookshelfListener {
    public void onBooksChanged(List<CollBookBean> books) {
    }

    public void onBroadcastLoaded(ShelfBroadCastBean broadcastBean) {
    }

    public void onBroadcastShown() {
    }

    /** Edit mode is on, or its selection changed. */
    public void onEditModeEntered() {
    }

    public void onEditModeExited() {
    }

    public void onBookCountChanged(int bookCount) {
    }

    public void onRecommendLoaded(ShelfRecommendBean data, boolean isLoadNewBooks) {
    }

    public void onRecommendHidden() {
    }

    public void onRefreshRequested() {
    }

    public void onScrollToCollect() {
    }
}
