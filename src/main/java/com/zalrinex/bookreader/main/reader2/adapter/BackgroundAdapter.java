/*
 * Lists reading-background drawables and highlights one of them, tracked by position. The
 * selection is set from a theme through its ordinal or by a tap, and the highlight is applied as
 * each row is bound.
 */
package com.zalrinex.bookreader.main.reader2.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramebex.reader.settings.BackgroundTheme;
import com.zalrinex.bookreader.base.adapter.BaseRecyclerAdapter;
import com.zalrinex.bookreader.base.adapter.BaseViewHolder;
import com.zalrinex.bookreader.base.adapter.ReadBgItem;
import com.zalrinex.bookreader.base.adapter.view.ItemView;

/**
 * Reading-background picker. Item positions match the ordinals of the BackgroundTheme constants.
 */
public class BackgroundAdapter extends BaseRecyclerAdapter<Drawable> {

    /**
     * Index of the highlighted row; 0 selects the first theme constant until a theme or a tap
     * changes it.
     */
    private int selectedPosition = 0;

    @Override
    protected ItemView<Drawable> createItemView(int viewType) {
        return new ReadBgItem();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because createItemView always builds a ReadBgItem.
        ReadBgItem itemView = (ReadBgItem) ((BaseViewHolder) holder).delegate;
        if (selectedPosition == position) {
            itemView.showChecked();
        }
    }

    /**
     * Does not refresh the list, so call it before rows are bound or follow it with a notify call.
     */
    public void setSelectedStyle(BackgroundTheme theme) {
        // The adapter's item order must follow the declaration order of the constants in BackgroundTheme.
        this.selectedPosition = theme.ordinal();
    }

    @Override
    protected void onItemViewClick(View v, int pos) {
        super.onItemViewClick(v, pos);
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }
}
