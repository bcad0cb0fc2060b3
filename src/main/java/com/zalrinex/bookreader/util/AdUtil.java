/*
 * Forwards BaseAdActivity's ad calls to AdViewFactory. showBanner asks for a new ad, loadAd puts
 * the slot's ad into the container, and releaseAll destroys each ad in the map.
 */
package com.zalrinex.bookreader.util;

import android.view.ViewGroup;

import com.zalrinex.profit.china.ad.manager.AdSlot;

import java.util.Map;

/** BaseAdActivity's names for {@link AdViewFactory}. */
public class AdUtil {
    public static void showBanner(AdSlot slot, String position) {
        AdViewFactory.refreshAd(slot, position);
    }

    public static Object loadAd(ViewGroup container, AdSlot slot, boolean reloadAds) {
        return AdViewFactory.showAd(container, slot, reloadAds);
    }

    public static void releaseAll(Map<AdSlot, Object> ads) {
        AdViewFactory.destroyAds(ads);
    }
}
