package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A hot-category card (type 11): a row of covers; its tag id is the category. */
public class HotClassViewHolder extends CardViewHolder {

    public HotClassViewHolder(View itemView) {
        super(itemView, true);
        // the store wires change and more for other card types only
        mLlChange.setVisibility(View.GONE);
        mRLJumpMore.setVisibility(View.GONE);
    }

    private int tagId;

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    protected void openBook(com.zalrinex.bookreader.bean.storebean.StorePageBookInfo book, int bookPosition) {
        com.zalrinex.bookreader.analytics.ShopTracker.trackCardClick(String.valueOf(tagId), String.valueOf(book.getBookid()),
                "11", String.valueOf(cardPosition), String.valueOf(book.getClassid()));
        super.openBook(book, bookPosition);
    }
}
