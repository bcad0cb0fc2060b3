/*
 * Keeps a generic list of items for a RecyclerView adapter: replaceItems copies the given list
 * into the shared items field and refreshes every row, getItemCount reports its size, and
 * subclasses supply the views.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;

import com.zalrinex.bookreader.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter{

    public List<T> items = new ArrayList<>();

    public void replaceItems(List<T> items) {
        this.items.clear();
        if (!CollectionUtil.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null == items) ? 0 : items.size();
    }
}
