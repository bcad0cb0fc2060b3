/*
 * Shows the child categories of one store category as rows and, when a row is tapped, logs a card
 * click and opens the book list for that child category. setData replaces the rows and also stores
 * the parent category id, tag name and position that every click reports.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShopTracker;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.main.classify.ClassifyBooksActivity;
import com.zalrinex.bookreader.main.classify.viewholder.ClassifyChildViewHolder;
import com.zalrinex.bookreader.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyChildAdapter extends RecyclerView.Adapter {
    private List<StorePageBookInfo> items = new ArrayList<>();
    private int categoryId;
    /**
     * Set by setData; this is not a row index, and bindViewHolder's own position parameter shadows
     * it.
     */
    private int position;
    private String tagName;

    @Override
    public int getItemCount() {
        return CollectionUtil.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is copied into the adapter's own list; null or empty input leaves no rows, but the
     * other three values are still stored.
     */
    public void setData(List<StorePageBookInfo> items, int categoryId, String tagName, int position) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.position = position;
        if (!CollectionUtil.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ClassifyChildViewHolder) holder, position);
    }

    public ClassifyChildViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_child, parent, false));
    }

    public void bindViewHolder(ClassifyChildViewHolder holder, int position) {
        StorePageBookInfo item;
        if (!CollectionUtil.isEmpty(items) && position >= 0 && position < items.size()) {
            item = items.get(position);
        } else {
            item = null;
        }
        // Out-of-range positions return here without binding the row or setting a click listener.
        if (item == null) {
            return;
        }
        holder.bind(item);
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(StorePageBookInfo item, View clickView) {
        if (clickView == null || clickView.getContext() == null) {
            return;
        }
        // The parent categoryId is sent as both of the first two arguments, followed by the tag
        // name, the position stored by setData and the tapped child's class id.
        ShopTracker.trackCardClick(String.valueOf(this.categoryId), String.valueOf(this.categoryId),
                this.tagName, String.valueOf(this.position), String.valueOf(item.getClassid()));
        ClassifyBooksActivity.launch(clickView.getContext(), item.getClassid(), item.getClassname(), 0, "shop_card");

    }
}
