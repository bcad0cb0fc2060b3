package com.draronex.commonui.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The base of the rows of the app's recycler lists. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
