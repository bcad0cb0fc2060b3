/*
 * Shows a topic's cover picture. The image view is looked up once when the holder is built, and
 * each bind hands the item's cover URL to the shared image loader.
 */
package com.zalrinex.bookreader.main.stopimgdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.util.ImageLoader;

/** The topic's picture at the top of its page. */
public class StopImgSingleImgViewHolder extends RecyclerView.ViewHolder {

    private final ImageView mIvImg;

    public StopImgSingleImgViewHolder(View itemView) {
        super(itemView);
        mIvImg = itemView.findViewById(R.id.stop_img_detail_img_iv);
    }

    public void bind(StopImgDetailBean item) {
        // A null item skips the load, so a recycled view keeps the picture it last showed.
        if (item != null) {
            ImageLoader.getInstance().displayHolder(itemView.getContext(), mIvImg, item.getCover_url());
        }
    }
}
