/*
 * Holds the views of one shelf grid cell, found by id once when the holder is created, so binding
 * can set the cover, title, progress, tag, checkbox and margins without looking them up again. The
 * fields are public and are assigned only in the constructor; the adapter reads and changes them
 * directly.
 */
package com.zalrinex.bookreader.main.shelf.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.R;

/**
 * 书架列表item viewHolder
 */

public class ShelfItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView bookIcon;
    public TextView bookName;
    public TextView progressText;
    public CheckBox checkBox;
    public ImageView coverBg;
    public ImageView coverBgTop;
    public ImageView tagBg;
    public TextView tagText;
    /**
     * The adapter casts its layout params to GridLayoutManager.LayoutParams when it sets margins.
     */
    public RelativeLayout contentLayout;
    public View trapeziumView;


    public ShelfItemViewHolder(View itemView) {
        super(itemView);
        bookIcon = (ImageView) itemView.findViewById(R.id.iv_book_icon);
        bookName = (TextView) itemView.findViewById(R.id.tv_book_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        progressText = (TextView) itemView.findViewById(R.id.tv_book_read_progress);
        coverBg = itemView.findViewById(R.id.iv_book_bg);
        coverBgTop = itemView.findViewById(R.id.iv_book_bg_top);
        tagText = itemView.findViewById(R.id.tv_book_tag);
        tagBg = itemView.findViewById(R.id.iv_book_tag_bg);
        contentLayout = itemView.findViewById(R.id.item_rel_shelf_content);
        trapeziumView = itemView.findViewById(R.id.tv_trapezium_view);
    }
}
