/*
 * Forwards ad release calls to the manager package's destroy, and builds a simple clickable view
 * for a ByteDance native ad from its first image and its wrapper's listener.
 */
package com.zalrinex.profit.china.ad.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.bean.NativeAdWrapper;

import java.util.List;

/**
 * The adapters' names for taking a shown ad down ({@link
 * com.zalrinex.profit.china.ad.manager.AdManager#destroy}), and the view of a native ad.
 */
public class AdManager {

    public static void destroy(Object ad) {
        com.zalrinex.profit.china.ad.manager.AdManager.destroy(ad);
    }

    /**
     * Same as destroy; both names reach the manager's destroy.
     */
    public static void releaseAd(Object ad) {
        destroy(ad);
    }

    /**
     * A block with the ad's first image and an "AD" mark; it reports itself shown when attached
     * and a click when clicked, through the wrapper's listener.
     */
    public static View createAdView(NativeAdWrapper wrapper) {
        // The wrapper itself must be non-null; its ad and its listener may each be null, and both
        // cases are handled below.
        final TTNativeAd ad = wrapper.getAd();
        final TTNativeAd.AdInteractionListener listener = wrapper.getInteractionListener();
        Context context = AppContext.getContext();
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(0xFF6D4C41);
        // The minimum height is 60 dp in pixels, so at density 2.0 it is 120 px, and the block
        // stays visible even without an image.
        view.setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        // A null ad gives no image list, so the block keeps only its color and the mark.
        List<TTImage> images = ad == null ? null : ad.getImageList();
        // Only the first image is used; an empty list or a null first entry skips the image view.
        if (images != null && !images.isEmpty() && images.get(0) != null) {
            ImageView image = new ImageView(context);
            ImageLoader.getInstance().displayImage(context, image, images.get(0).getImageUrl());
            view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Added after the image so it draws on top, pinned to the bottom end corner.
        TextView mark = new TextView(context);
        mark.setText("AD");
        mark.setTextColor(0xFFFFFFFF);
        view.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        // Without a listener the view reports neither clicks nor shows.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, ad);
                }
            });
            // The show report fires on every attach, so a view that is detached and attached again
            // reports a second show.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow(ad);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
