package com.draronex.commonui.recycler.loadmore;

/** Asked by {@link LoadMoreScrollListener} whether, and told when, to load the next page. */
public interface OnLoadMoreListener {
    boolean canLoadMore();

    void onLoadMore();
}
