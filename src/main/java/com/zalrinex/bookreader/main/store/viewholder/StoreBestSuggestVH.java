package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

/** A best-suggestion card (type 8): a row of covers. */
public class StoreBestSuggestVH extends CardViewHolder {

    public StoreBestSuggestVH(View itemView) {
        super(itemView, true);
    }
}
