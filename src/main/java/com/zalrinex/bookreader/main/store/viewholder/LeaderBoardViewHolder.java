/*
 * Binds one ranking row: the rank text, the book's cover and texts through CardViewHolder's shared
 * binder, and a divider that is hidden on the last row.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;
import android.widget.TextView;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;

/** A ranked book: its place (the row under the head row is first), cover, title, author and blurb. */
public class LeaderBoardViewHolder extends BaseViewHolder {

    private final TextView mTvRank;
    private final View mDivider;

    public LeaderBoardViewHolder(View itemView) {
        super(itemView);
        mTvRank = itemView.findViewById(R.id.leader_board_rank_tv);
        mDivider = itemView.findViewById(R.id.leader_board_divider);
    }

    public void bind(StorePageBookInfo book, int position, boolean isLast) {
        // The position is shown exactly as passed, so the caller sets the numbering; passing 1
        // shows rank 1.
        mTvRank.setText(String.valueOf(position));
        CardViewHolder.bindBook(itemView, book.getTitle(), book.getAuthor(), book.getDescription(), book.getCover_url());
        mDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
