package com.zalrinex.profit.china.ad.api;

/** Hears when a placement's ad starts showing and when it closes. */
public abstract class NativeAdListener extends AdEventListener {

    public void onAdStarted(AdSlot adSlot) {
    }

    public void onAdClosed(AdSlot adSlot) {
    }

    @Override
    public void onAdShow(AdSlot adSlot) {
        onAdStarted(adSlot);
    }

    @Override
    public void onAdClose(AdSlot adSlot) {
        onAdClosed(adSlot);
    }
}
