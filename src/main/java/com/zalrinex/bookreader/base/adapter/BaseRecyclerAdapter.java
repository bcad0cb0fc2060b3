/*
 * Generic RecyclerView adapter that hands row creation and binding to ItemView objects.
 * onCreateViewHolder asks the subclass for an ItemView for the view type, has it create the row
 * view, and wraps both in a BaseViewHolder whose constructor binds the child views.
 * onBindViewHolder then passes the item at the position to that holder's delegate and attaches
 * click and long-click handlers. Items live in an internal list that setItems replaces in full.
 */
package com.zalrinex.bookreader.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.base.adapter.view.ItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    protected OnItemLongClickListener itemLongClickListener;
    protected OnItemClickListener itemClickListener;
    protected final List<T> items = new ArrayList<>();

    /**
     * Each holder gets its own ItemView instance, so per-row state in a delegate is not shared
     * between rows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView<T> delegate = createItemView(viewType);
        View itemView = delegate.createView(parent);
        return new BaseViewHolder<>(itemView, delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders not created by this adapter are rejected with an IllegalArgumentException.
        if (!(holder instanceof BaseViewHolder)) {
            throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
        }
        final ItemView<T> delegate = ((BaseViewHolder) holder).delegate;
        delegate.bindData(getItem(position), position);
        // Listeners are set again on every bind and capture the position passed at bind time.
        holder.itemView.setOnClickListener(view -> handleItemClick(position, delegate, view));

        holder.itemView.setOnLongClickListener(view -> handleItemLongClick(position, view));
    }


    /**
     * On a click, the external listener runs first, then delegate.recycle(), then the subclass
     * hook.
     */
    private void handleItemClick(final int position, final ItemView<T> delegate, View itemView) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, position);
        }
        delegate.recycle();
        onItemViewClick(itemView, position);
    }

    /**
     * Only the external listener decides the return value. With no listener it is false, so
     * Android treats the long press as unconsumed and the normal click can still follow on
     * release.
     */
    private boolean handleItemLongClick(int position, View itemView) {
        boolean consumed = false;
        if (itemLongClickListener != null) {
            consumed = itemLongClickListener.onItemLongClick(itemView, position);
        }
        onItemViewLongClick(itemView, position);
        return consumed;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected abstract ItemView<T> createItemView(int viewType);

    protected void onItemViewClick(View itemView, int position) {
    }

    protected void onItemViewLongClick(View itemView, int position) {
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen, and a null list throws at addAll. It then triggers a full refresh.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
