package com.zalrinex.bookreader.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;
import com.zalrinex.profit.china.ad.bean.NativeAdWrapper;
import com.zalrinex.profit.china.ad.manager.AdManager;

import java.util.Map;

/**
 * Puts the ad a slot holds into a container, asks the registry of ad placements for ads, and
 * takes shown ads down.
 */
public class AdViewFactory {

    /** @return the ad now shown in container, or null when the slot holds no ad view */
    public static Object showAd(ViewGroup container, AdSlot slot, boolean isFromContinueReader) {
        if (container == null || slot == null || !(slot.getData() instanceof View)) {
            return null;
        }
        View view = (View) slot.getData();
        if (view.getParent() != container) {
            AdManager.destroy(view);
            container.removeAllViews();
            container.addView(view);
        }
        return view;
    }

    /** Asks for a new ad for the slot; the slot's listeners hear when it has loaded. */
    public static void refreshAd(AdSlot slot, String position) {
        registry().refresh(slot);
    }

    /** Asks for an ad for the slot when it holds none. */
    public static void preloadAd(AdSlot slot, String position) {
        registry().preload(slot);
    }

    /** The view of a loaded ad: a view as it is, a native ad drawn; null for other ads. */
    public static View createAdView(Context context, Object ad) {
        if (ad instanceof NativeAdWrapper) {
            return com.zalrinex.profit.china.ad.util.AdManager.createAdView((NativeAdWrapper) ad);
        }
        return ad instanceof View ? (View) ad : null;
    }

    private static NativeAdProvider registry() {
        return AppContext.getInstance().createInstance(NativeAdProvider.class);
    }

    public static void destroyAds(Map<? extends AdSlot, Object> ads) {
        if (ads == null) {
            return;
        }
        for (Object ad : ads.values()) {
            AdManager.destroy(ad);
        }
    }
}
