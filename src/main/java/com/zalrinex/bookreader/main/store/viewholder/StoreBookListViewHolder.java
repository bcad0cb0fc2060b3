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

    public void setMultiType(boolean multiType) {
        mTvTitle.setVisibility(multiType ? View.VISIBLE : View.GONE);
    }
}
