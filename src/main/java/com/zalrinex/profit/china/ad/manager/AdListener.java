package com.zalrinex.profit.china.ad.manager;

/** BaseAdActivity's listener for ad placements; each method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdReady(AdSlot slot) {
    }

    public void onAdLoaded(AdSlot slot) {
    }

    public void onAdShown(AdSlot slot) {
    }

    public void onAdClosed(AdSlot slot) {
    }

    public void onAdRefresh(AdSlot slot) {
    }

    public void onAdClicked(AdSlot slot) {
    }

    public void onAdFailed(AdSlot slot, int errorCode) {
    }
}
