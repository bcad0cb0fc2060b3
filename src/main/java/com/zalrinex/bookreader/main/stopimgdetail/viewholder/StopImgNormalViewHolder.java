package com.zalrinex.bookreader.main.stopimgdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.main.store.viewholder.CardViewHolder;

/** A book of the topic: cover, title, author and blurb, with a divider under all but the last. */
public class StopImgNormalViewHolder extends RecyclerView.ViewHolder {

    public StopImgNormalViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(StopImgDetailBean item, boolean isLast) {
        if (item != null) {
            CardViewHolder.bindBook(itemView, item.getTitle(), item.getAuthor(), item.getDescription(), item.getCover_url());
        }
        itemView.findViewById(R.id.stop_img_detail_divider).setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
