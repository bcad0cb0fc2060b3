/*
 * Shows a card's books as a row of covers with title, change and more hidden; it binds from a bare
 * book list, so no card info is kept and shown books are not tracked.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;

import java.util.List;

/** A book-types card (type 5): a row of covers without a title. */
public class BookTypeViewHolder extends CardViewHolder {

    public BookTypeViewHolder(View itemView) {
        super(itemView, true);
        mTvTitle.setVisibility(View.GONE);
        mLlChange.setVisibility(View.GONE);
        mRLJumpMore.setVisibility(View.GONE);
    }

    public void bindData(List<StorePageBookInfo> books, int position, int type) {
        cardPosition = position;
        showBooks(books);
    }
}
