/*
 * Puts one line of a topic's description into a text view that is looked up once, when the holder
 * is built.
 */
package com.zalrinex.bookreader.main.stopimgdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;

/** A line of the topic's text. */
public class StopImgSingleTextViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvText;

    public StopImgSingleTextViewHolder(View itemView) {
        super(itemView);
        mTvText = itemView.findViewById(R.id.stop_img_detail_text_tv);
    }

    public void bind(StopImgDetailBean item) {
        // A null item sets empty text, so a recycled row does not keep the previous line.
        mTvText.setText(item == null ? "" : item.getDescription());
    }
}
