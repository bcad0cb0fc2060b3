package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A multiview card (type 3): a row of covers. */
public class MultiviewViewHolder extends CardViewHolder {

    public MultiviewViewHolder(View itemView) {
        super(itemView, true);
    }

    /** Set by a list page, where only the store's controls are wired: the card shows neither. */
    public void setParams(String... params) {
        setStatParams(params);
        mLlChange.setVisibility(View.GONE);
        mRLJumpMore.setVisibility(View.GONE);
    }

    /** The store shows the card's change and more controls. */
    public void start() {
        mLlChange.setVisibility(View.VISIBLE);
        mRLJumpMore.setVisibility(View.VISIBLE);
    }
}
