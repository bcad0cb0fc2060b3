package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A book-list card (type 2): its books as rows. */
public class StoreBookListViewHolder extends CardViewHolder {

    public StoreBookListViewHolder(View itemView) {
        super(itemView, false);
    }

    public void setListParams(String... params) {
        setStatParams(params);
    }

    /** Set by a list page, where only the store's controls are wired: the card shows neither. */
    public void setMultiType(boolean multiType) {
        mLlChange.setVisibility(View.GONE);
        mRLJumpMore.setVisibility(View.GONE);
    }
}
