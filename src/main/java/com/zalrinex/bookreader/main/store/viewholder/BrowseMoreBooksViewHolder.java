package com.zalrinex.bookreader.main.store.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;

/** A book of a tag's or a card's whole list: cover, title, author and blurb. */
public class BrowseMoreBooksViewHolder extends RecyclerView.ViewHolder {

    public BrowseMoreBooksViewHolder(View itemView) {
        super(itemView);
    }

    /** A row of a tag's list. */
    public void bind(StopImgDetailBean book, int position) {
        bind(book);
    }

    public void bind(StopImgDetailBean book) {
        if (book != null) {
            CardViewHolder.bindBook(itemView, book.getTitle(), book.getAuthor(), book.getDescription(), book.getCover_url());
        }
    }
}
