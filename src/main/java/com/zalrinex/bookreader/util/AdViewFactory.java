package com.zalrinex.bookreader.util;

import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.manager.AdManager;

import java.util.Map;

/**
 * Puts the ad a slot holds into a container and takes shown ads down. Minimal: the ads issue adds
 * the requests behind refreshAd.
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

    public static void refreshAd(AdSlot slot, String position) {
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
