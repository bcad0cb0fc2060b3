/*
 * Looks up the ranking header's text view once at construction and writes the ranking's name into
 * it whenever the caller supplies one.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;
import android.widget.TextView;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;

/** The head row of a ranking: the ranking's name. */
public class HeaderViewHolder extends BaseViewHolder {

    private final TextView mTvTag;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        mTvTag = itemView.findViewById(R.id.leader_board_top_tv);
    }

    public void setTagName(String tagName) {
        mTvTag.setText(tagName);
    }
}
