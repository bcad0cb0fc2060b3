package com.draronex.commonui.recycler.holder;

import android.view.View;

import com.draronex.commonui.loadmore.holder.BaseViewHolder;

/** The footer row of a load-more list; it shows only while the next page is asked for. */
public class LoadMoreViewHolder extends BaseViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    public void setLoading(boolean loading) {
        itemView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }
}
