/*
 * Shows recommended books from a list that setData fills, skipping the first start entries, and
 * binds each row's cover and title. A tap opens BookDetailActivity with the page and topic ids
 * given to setStatInfo. When the adapter is built with fromDetail true, each bind and each tap is
 * also reported to BookDetailStats with the bookId from setBookId. For those reports to name the
 * page's book, setBookId has to be called before the rows bind.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BookDetailStats;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of recommended books, cover over title; a tap opens the book's detail. On the detail
 * page (fromDetail) shows and taps are reported against the book the page shows.
 */
public class BookRecommendAdapter2 extends RecyclerView.Adapter<BookRecommendAdapter2.BookViewHolder> {

    private final boolean fromDetail;
    private final List<StorePageBookInfo> books = new ArrayList<>();
    /**
     * These stay empty until setStatInfo or setBookId sets them.
     */
    private String from = "";
    private String topicId = "";
    private String bookId = "";

    public BookRecommendAdapter2() {
        this(false);
    }

    public BookRecommendAdapter2(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }

    public void setData(List<StorePageBookInfo> list, int start) {
        books.clear();
        if (list != null) {
            // start is clamped to the list size. For a list of 6, start 2 shows the last 4 books
            // and start 9 shows none.
            books.addAll(list.subList(Math.min(start, list.size()), list.size()));
        }
        notifyDataSetChanged();
    }

    /** The card's title, tag and type are kept by the server's stats; the page and topic go with each opened book. */
    public void setStatInfo(String title, String tagId, int type, int position, String from, String topicId) {
        this.from = from;
        this.topicId = topicId;
    }

    /** The book whose detail page shows this grid. */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Drops the books without a notify call, so rows already bound keep their content until the
     * next notify.
     */
    public void release() {
        books.clear();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        StorePageBookInfo book = books.get(position);
        String id = String.valueOf(book.getBookid());
        holder.title.setText(book.getTitle());
        ImageLoader.getInstance().displayRounded(holder.itemView.getContext(), holder.cover, book.getCover_url());
        if (fromDetail) {
            // The show is reported on every bind, so a row scrolled back into view is reported
            // again.
            BookDetailStats.reportBookShow(bookId, id, String.valueOf(position));
        }
        holder.itemView.setOnClickListener(v -> {
            if (fromDetail) {
                // The tap reads the holder's current adapter position rather than the bound one,
                // because rows can move between bind and tap.
                BookDetailStats.reportBookClick(bookId, id, String.valueOf(holder.getAdapterPosition()));
            }
            BookDetailActivity.launch(v.getContext(), id, book.getTitle(), from, topicId, "", "", "");
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        BookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_cover);
            title = itemView.findViewById(R.id.tv_book_name);
        }
    }
}
