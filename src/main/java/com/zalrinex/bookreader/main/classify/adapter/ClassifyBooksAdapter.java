/*
 * Binds books to rows with title, author, description, status and a cover loaded through
 * ImageLoader. setBooks replaces the whole list and redraws it, while appendBooks adds a page and
 * notifies only the inserted range. A tap passes the row, its position at tap time and the book to
 * the listener.
 */
package com.zalrinex.bookreader.main.classify.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.main.classify.listener.OnItemClickListener;
import com.zalrinex.bookreader.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** A category's books, one row each; a tap hands the book and its position to the listener. */
public class ClassifyBooksAdapter extends RecyclerView.Adapter<ClassifyBooksAdapter.BookViewHolder> {
    private final List<StorePageBookInfo> books = new ArrayList<>();
    private final OnItemClickListener<StorePageBookInfo> listener;

    public ClassifyBooksAdapter(OnItemClickListener<StorePageBookInfo> listener) {
        this.listener = listener;
    }

    /**
     * Null leaves the list empty; all rows are redrawn.
     */
    public void setBooks(List<StorePageBookInfo> list) {
        books.clear();
        if (list != null) {
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with 10 books listed, appending 10 more notifies the insertion of 10 rows starting
     * at position 10. Null or empty input changes nothing and sends no notice.
     */
    public void appendBooks(List<StorePageBookInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = books.size();
        books.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        StorePageBookInfo book = books.get(position);
        holder.title.setText(book.getTitle());
        holder.author.setText(book.getAuthor());
        holder.description.setText(book.getDescription());
        holder.status.setText(book.getBookstatus());
        ImageLoader.getInstance().displayHolder(holder.itemView.getContext(), holder.cover, book.getCover_url());
        // The listener is called with no null check, so the constructor must be given one.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition(), book));
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView author;
        final TextView description;
        final TextView status;

        BookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_cover);
            title = itemView.findViewById(R.id.tv_book_title);
            author = itemView.findViewById(R.id.tv_book_author);
            description = itemView.findViewById(R.id.tv_book_desc);
            status = itemView.findViewById(R.id.tv_book_status);
        }
    }
}
