package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A vertical card (type 9): its books as rows. */
public class VerticalBooksViewHolder extends CardViewHolder {

    public VerticalBooksViewHolder(View itemView) {
        super(itemView, false);
        // the store wires change and more for other card types only
        mLlChange.setVisibility(View.GONE);
        mRLJumpMore.setVisibility(View.GONE);
    }
}
