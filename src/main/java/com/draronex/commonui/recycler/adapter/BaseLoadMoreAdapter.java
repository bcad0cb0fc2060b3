/*
 * The subclass supplies content positions 0 to count-1. Position count is the footer:
 * getItemViewType marks it with TYPE_LOAD_MORE, so onCreateViewHolder and onBindViewHolder send it
 * to the load-more holder. The loadingMore flag is shared by canLoadMore, the footer's bind and
 * the show and finish calls. Until finishLoadMore runs after a batch, canLoadMore stays false.
 */
package com.draronex.commonui.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.draronex.commonui.loadmore.holder.BaseViewHolder;
import com.draronex.commonui.recycler.holder.LoadMoreViewHolder;

/**
 * A list of content rows with a load-more footer after them (none while the list is empty). The
 * footer shows from showLoadingMore until finishLoadMore, and no more is asked for meanwhile.
 */
public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The footer's view type; content types from getContentItemViewType must differ from it.
     */
    private static final int TYPE_LOAD_MORE = -1;

    protected LayoutInflater inflater;
    private boolean loadingMore;

    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup parent, int viewType);

    protected abstract BaseViewHolder createLoadMoreHolder(ViewGroup parent, int viewType);

    public abstract int getContentItemCount();

    protected abstract int getContentItemViewType(int position);

    protected abstract Object getItem(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Made from the first parent's context and reused until release clears it.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return viewType == TYPE_LOAD_MORE ? onCreateLoadMoreViewHolder(parent, viewType) : onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is found by holder class, not by position, so onCreateLoadMoreViewHolder must
        // return a LoadMoreViewHolder for the loading state to bind.
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).setLoading(loadingMore);
        } else {
            onBindContentViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int count = getContentItemCount();
        // With 3 rows the count is 4 and the footer sits at position 3; an empty list shows no
        // footer.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getContentItemCount() ? TYPE_LOAD_MORE : getContentItemViewType(position);
    }

    public boolean canLoadMore() {
        return !loadingMore && getContentItemCount() > 0;
    }

    public void showLoadingMore() {
        loadingMore = true;
        refreshFooter();
    }

    public void finishLoadMore() {
        // Unlike showLoadingMore, this leaves the footer as bound until it is rebound or
        // refreshFooter is called.
        loadingMore = false;
    }

    public void refreshFooter() {
        if (getContentItemCount() > 0) {
            notifyItemChanged(getContentItemCount());
        }
    }

    public void release() {
        loadingMore = false;
        inflater = null;
    }
}
