/*
 * Pairs a row view with the ItemView that created it. The constructor calls bindViews once, right
 * after createView, so child lookups happen before any bindData.
 */
package com.zalrinex.bookreader.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinex.bookreader.base.adapter.view.ItemView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemView<T> delegate;

    public BaseViewHolder(View itemView, ItemView<T> delegate) {
        super(itemView);
        this.delegate = delegate;
        delegate.bindViews();
    }
}
