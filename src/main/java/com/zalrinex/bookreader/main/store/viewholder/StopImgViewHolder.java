/*
 * Binds a topic card: its title and cover come from the card info. A click listener, replaced on
 * every bind, tracks the click with the card's tag id, type and position and opens the topic's
 * detail page.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShopTracker;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.main.stopimgdetail.activity.StopImgDetailActivity;
import com.zalrinex.bookreader.util.ImageLoader;

/** A topic card (type 4): the topic's picture and title; a tap opens the topic. */
public class StopImgViewHolder extends BaseViewHolder {

    private final ImageView mIvTopic;
    private final TextView mTvTitle;

    public StopImgViewHolder(View itemView) {
        super(itemView);
        mIvTopic = itemView.findViewById(R.id.store_stop_img_iv);
        mTvTitle = itemView.findViewById(R.id.store_stop_img_title_tv);
    }

    public void bindData(StorePageInfo info, int position, int type) {
        mTvTitle.setText(info.getTitle());
        ImageLoader.getInstance().displayHolder(itemView.getContext(), mIvTopic, info.getCover_url());
        itemView.setOnClickListener(v -> {
            // The listener captures this bind's info, type and position, so a recycled holder
            // reports the card it now shows.
            ShopTracker.trackCardClick(String.valueOf(info.getTagid()), "", String.valueOf(type), String.valueOf(position), "");
            StopImgDetailActivity.start(v.getContext(), info.getTitle(), info.getCover_url(), info.getTagid(), String.valueOf(info.getTagid()));
        });
    }
}
