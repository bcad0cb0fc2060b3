package com.zalrinex.profit.china.ad.manager;

import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.profit.china.ad.api.AdEventListener;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;

/**
 * BaseAdActivity's name for the registry of ad placements ({@link NativeAdProvider}), with its
 * listener's names for the slot events, and the static destroy of a shown ad.
 */
public class AdManager extends NativeAdProvider {

    public void addListener(AdListener listener) {
        addListener(new Bridge(listener));
    }

    public void removeListener(AdListener listener) {
        removeListener(new Bridge(listener));
    }

    public boolean isBannerAdAvailable(AdSlot slot) {
        return isAdAvailable(slot);
    }

    /** Takes a shown ad view off the screen; null and other objects are let be. */
    public static void destroy(Object ad) {
        if (ad instanceof View && ((View) ad).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) ad).getParent()).removeView((View) ad);
        }
    }

    /** Passes the registry's events on to an {@link AdListener}; equal when their listener is. */
    private static class Bridge extends AdEventListener {
        private final AdListener listener;

        Bridge(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(com.zalrinex.profit.china.ad.api.AdSlot slot) {
            listener.onAdReady((AdSlot) slot);
            listener.onAdLoaded((AdSlot) slot);
            listener.onAdRefresh((AdSlot) slot);
        }

        @Override
        public void onAdShow(com.zalrinex.profit.china.ad.api.AdSlot slot) {
            listener.onAdShown((AdSlot) slot);
        }

        @Override
        public void onAdError(com.zalrinex.profit.china.ad.api.AdSlot slot, int code) {
            listener.onAdFailed((AdSlot) slot, code);
        }

        @Override
        public void onAdClick(com.zalrinex.profit.china.ad.api.AdSlot slot) {
            listener.onAdClicked((AdSlot) slot);
        }

        @Override
        public void onAdClose(com.zalrinex.profit.china.ad.api.AdSlot slot) {
            listener.onAdClosed((AdSlot) slot);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Bridge && ((Bridge) o).listener == listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener);
        }
    }
}
