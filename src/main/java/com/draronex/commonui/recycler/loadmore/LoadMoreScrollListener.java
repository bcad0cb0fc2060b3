package com.draronex.commonui.recycler.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Loads the next page once the last row of a linear list is in view, after the scroll callback. */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final OnLoadMoreListener listener;

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= 0 && last >= recyclerView.getAdapter().getItemCount() - 1 && listener.canLoadMore()) {
            // scroll callbacks can come during a layout pass, where the list's data must not change
            recyclerView.post(() -> {
                if (listener.canLoadMore()) {
                    listener.onLoadMore();
                }
            });
        }
    }
}
