/*
 * Shows a list of StopImgDetailBean books in one row layout and opens the book detail screen when
 * a row is tapped. Callers fill the list with setItems or appendItems, and setSourceInfo and
 * setTagName set the values that clicks report. setTagName also switches the adapter into tag-page
 * mode, which changes how rows are bound and what a click records and passes on.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.TagPageTracker;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.main.reader2.analytics.ReaderTracker;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.viewholder.BrowseMoreBooksViewHolder;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseMoreBooksAdapter extends RecyclerView.Adapter {

    private List<StopImgDetailBean> items = new ArrayList<>();
    private String sourceDetail;
    private String sourceName;
    private String tagName;
    // 1是标签页面的查看更多
    private int mode = 0;

    /**
     * Name and detail are passed to the book detail screen on each click, with null turned into an
     * empty string.
     */
    public void setSourceInfo(String name, String detail) {
        this.sourceName = name;
        this.sourceDetail = detail;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
        // Once set, mode stays 1 for the life of the adapter; nothing in this class sets it back
        // to 0.
        this.mode = 1;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here; a null or empty list leaves the adapter empty.
     */
    public void setItems(List<StopImgDetailBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if (!CollectionUtil.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<StopImgDetailBean> newItems) {
        if ((null == newItems) || (newItems.isEmpty())) {
            return;
        }

        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without any notify call, so rows on screen change only when a later
     * setItems or appendItems refreshes them.
     */
    public void clearItems() {
        if (CollectionUtil.isEmpty(items)) {
            return;
        }
        items.clear();
    }

    @Override
    public int getItemCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BrowseMoreBooksViewHolder) holder, position);
    }

    public BrowseMoreBooksViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BrowseMoreBooksViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_more_books, parent, false));
    }

    public void bindViewHolder(BrowseMoreBooksViewHolder holder, int position) {
        StopImgDetailBean item;
        // A position outside the list gives a null item, which is still handed to the holder and
        // makes the click handler return at once.
        if (!CollectionUtil.isEmpty(items) && position >= 0 && position < items.size()) {
            item = items.get(position);
        } else {
            item = null;
        }
        if (this.mode == 1) {
            holder.bind(item, position);
        } else {
            holder.bind(item);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(item, holder, v));
    }

    private void onItemClick(StopImgDetailBean item, BrowseMoreBooksViewHolder holder, View clickView) {
        if (item == null) {
            return;
        }
        // Position is read from the holder when the row is clicked, not captured when it was
        // bound.
        int position = holder.getAdapterPosition();
        if (this.mode == 1) {
            TagPageTracker.trackBookClick(item.getBookid(), this.tagName, position);
        }

        // For position 3 with tag name "x" this records "book_position=3&tag_name=x"; outside tag
        // mode it is just "book_position=3".
        ReaderTracker.getInstance().record("book_position=" + String.valueOf(position)
                + (this.mode == 1 ? "&tag_name=" + this.tagName : ""), false);
        final String fromPage = this.mode == 1 ? "tag_page" : "topic";
        BookDetailActivity.launch(holder.itemView.getContext(), item.getBookid(), item.getTitle(),
                fromPage, StringUtils.nullToEmpty(sourceDetail), StringUtils.nullToEmpty(sourceName), "", "");

    }
}
