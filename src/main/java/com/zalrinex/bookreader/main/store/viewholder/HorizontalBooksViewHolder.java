package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A horizontal card (type 10): a row of covers. */
public class HorizontalBooksViewHolder extends CardViewHolder {

    public HorizontalBooksViewHolder(View itemView) {
        super(itemView, true);
        // the store wires change and more for other card types only
        mLlChange.setVisibility(View.GONE);
        mRLJumpMore.setVisibility(View.GONE);
    }
}
