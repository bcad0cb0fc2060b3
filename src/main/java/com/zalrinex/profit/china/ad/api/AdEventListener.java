package com.zalrinex.profit.china.ad.api;

/** Hears the events of ad placements; each method does nothing unless overridden. */
public abstract class AdEventListener {
    public void onAdLoaded(AdSlot adSlot) {
    }

    public void onAdShow(AdSlot adSlot) {
    }

    public void onAdError(AdSlot adSlot, int code) {
    }

    public void onAdClick(AdSlot adSlot) {
    }

    public void onAdClose(AdSlot adSlot) {
    }

    public void onAdSkip(AdSlot adSlot) {
    }

    public void onAdReward(AdSlot adSlot) {
    }

    public void onAdSkipped() {
    }

    /** A reward video paid out (status as its network reports it). */
    public void onAdRewarded(AdSlot adSlot, String transId, int status) {
    }

    public void onAdClicked(AdSlot adSlot) {
    }
}
