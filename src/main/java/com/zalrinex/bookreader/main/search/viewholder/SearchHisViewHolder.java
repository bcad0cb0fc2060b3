/*
 * Holds the two views of one history row; the text is set through setHistory.
 */
package com.zalrinex.bookreader.main.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.commonui.loadmore.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;

/** A search history row: the word and its delete icon. */
public class SearchHisViewHolder extends BaseViewHolder {
    /**
     * Public so that code outside the holder can attach the row's delete handling.
     */
    public ImageView mIvDel;
    private TextView mTvHistory;

    public SearchHisViewHolder(View itemView) {
        super(itemView);
        mTvHistory = itemView.findViewById(R.id.search_his_item_tv);
        mIvDel = itemView.findViewById(R.id.search_his_item_del_iv);
    }

    /**
     * A null word shows as empty text.
     */
    public void setHistory(String word) {
        mTvHistory.setText(word);
    }
}
