package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

import com.draronex.commonui.adapter.holder.BaseViewHolder;

/** A card of a type the store does not know: an empty row. */
public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
