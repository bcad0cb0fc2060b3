package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A multiview card (type 3): a row of covers. */
public class MultiviewViewHolder extends CardViewHolder {

    public MultiviewViewHolder(View itemView) {
        super(itemView, true);
    }

    public void setParams(String... params) {
        setStatParams(params);
    }

    /** Shows the card's controls once the holder is made. */
    public void start() {
        mLlChange.setVisibility(View.VISIBLE);
        mRLJumpMore.setVisibility(View.VISIBLE);
    }
}
