/*
 * Binds a book's chapters to rows showing each chapter's name. The list is held as given, not
 * copied, so the caller's changes show once the adapter is notified. A tap passes the row, its
 * position at tap time and the chapter to the listener.
 */
package com.zalrinex.bookreader.main.classify.bookdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.main.classify.listener.OnItemClickListener;

import java.util.List;

/** A book's catalog: one row a chapter; a tap hands the chapter and its row to the listener. */
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ChapterViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Null is allowed and shows zero rows.
     */
    private final List<BookChapterBean> data;
    private final OnItemClickListener<BookChapterBean> listener;

    public ChapterListAdapter(Context context, List<BookChapterBean> data, OnItemClickListener<BookChapterBean> listener) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.listener = listener;
    }

    /** The list shown, the one given to the constructor. */
    public List<BookChapterBean> getData() {
        return data;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterViewHolder(inflater.inflate(R.layout.item_catalog_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        BookChapterBean chapter = data.get(position);
        holder.name.setText(chapter.getChapterName());
        // The listener is called with no null check, so it must be given; the position is read at
        // tap time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition(), chapter));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChapterViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_chapter_name);
        }
    }
}
