/*
 * Pairs a TTNativeAd with its AdInteractionListener and two ints, width and height; each is set
 * and read only through its plain setter and getter, with nothing checked, so a new wrapper holds
 * null for both references and 0 for both sizes.
 */
package com.zalrinex.profit.china.ad.bean;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/** A loaded native ad with the listener for its events and the size its images are loaded at. */
public class NativeAdWrapper {
    private TTNativeAd ad;
    private TTNativeAd.AdInteractionListener interactionListener;
    /**
     * Stays 0 until setWidth is called.
     */
    private int width;
    private int height;

    public TTNativeAd getAd() {
        return ad;
    }

    public void setAd(TTNativeAd ad) {
        this.ad = ad;
    }

    public TTNativeAd.AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(TTNativeAd.AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
