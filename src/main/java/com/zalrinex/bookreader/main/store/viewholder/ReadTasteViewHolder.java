/*
 * Shows the reading-taste card's title, read straight from the card info, so info must not be
 * null.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;
import android.widget.TextView;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;

/** The reading-taste card (type 13): its title. */
public class ReadTasteViewHolder extends BaseViewHolder {

    private final TextView mTvTitle;

    public ReadTasteViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.store_read_taste_tv);
    }

    public void bindData(StorePageInfo info, int position) {
        mTvTitle.setText(info.getTitle());
    }
}
