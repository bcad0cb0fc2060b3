package com.zalrinex.bookreader.main.search.viewholder;

import android.view.View;

import com.draronex.commonui.loadmore.holder.BaseViewHolder;

/** The "no results" title row of the search results. */
public class NoDataViewHolder extends BaseViewHolder {

    public NoDataViewHolder(View itemView) {
        super(itemView);
    }
}
