/*
 * Binds one recommended book on the search page to two text views: its rank, counted from one, and
 * its title.
 */
package com.zalrinex.bookreader.main.search.viewholder;

import android.view.View;
import android.widget.TextView;

import com.draronex.commonui.loadmore.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.util.StringUtils;

/** A recommended book on the search page: its rank and title. */
public class SerachRecommondVerticalViewHolder extends BaseViewHolder {
    private TextView mTvIndex;
    private TextView mTvTitle;

    public SerachRecommondVerticalViewHolder(View itemView) {
        super(itemView);
        mTvIndex = itemView.findViewById(R.id.search_recommond_vertical_index_tv);
        mTvTitle = itemView.findViewById(R.id.search_recommond_vertical_title_tv);
    }

    /**
     * Takes the adapter position, so the rank follows list order and not any value in the bean.
     */
    public void bindBook(StopImgDetailBean book, int position) {
        // position is zero-based, so the first row shows rank 1.
        mTvIndex.setText(String.valueOf(position + 1));
        // A missing title shows as an empty line.
        mTvTitle.setText(StringUtils.nullToEmpty(book.getTitle()));
    }
}
