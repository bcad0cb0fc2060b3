/*
 * Base for ListView adapters that keeps its own list of items and hands row views to ItemView
 * objects made by subclasses. getView stores each ItemView in its row's tag, so a recycled row
 * reuses the same ItemView and only has its data bound again.
 */
package com.zalrinex.bookreader.main.reader2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrinex.bookreader.base.adapter.view.ItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the given items into the owned list, so later changes to the caller's list are not
     * seen; a null argument makes addAll throw.
     */
    public void replaceItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when replaceItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView<T> itemView;
        View retView;
        if (convertView == null) {
            itemView = createViewHolder(getItemViewType(position));
            retView = itemView.createView(parent);
            retView.setTag(itemView);
            itemView.bindViews();
        } else {
            itemView = (ItemView<T>) convertView.getTag();
            retView = convertView;
        }
        itemView.bindData(getItem(position), position);
        return retView;
    }

    protected abstract ItemView<T> createViewHolder(int type);
}
