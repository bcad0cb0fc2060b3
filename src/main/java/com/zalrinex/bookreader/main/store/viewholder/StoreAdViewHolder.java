/*
 * Puts an ad into the card's frame container through AdViewFactory; a null ad leaves the container
 * as it was, so a recycled holder keeps its earlier content.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.util.AdViewFactory;
import com.zalrinex.profit.china.ad.provider.AdInfo;

/** An ad card (type 6): the slot's ad in its container. */
public class StoreAdViewHolder extends BaseViewHolder {

    private final FrameLayout mFlAd;

    public StoreAdViewHolder(View itemView) {
        super(itemView);
        mFlAd = itemView.findViewById(R.id.store_ad_container_fl);
    }

    public void bindAd(AdInfo ad, int position) {
        if (ad != null) {
            AdViewFactory.showAd(mFlAd, ad, false);
        }
    }
}
