package com.zalrinex.profit.china.ad.api;

/**
 * What an ad network adapter tells about one request; each method does nothing unless
 * overridden. The onAd* methods are the Baidu adapter's names for the same events.
 */
public abstract class AdListener {
    public void onLoaded() {
    }

    public void onFailed(int code) {
    }

    public void onImpression() {
    }

    public void onClicked() {
    }

    public void onClosed() {
    }

    public void onOpened() {
    }

    public void onLeftApplication() {
    }

    public void onRewarded(String name, int amount) {
    }

    public void onAdLoaded() {
        onLoaded();
    }

    public void onAdFailed(int code) {
        onFailed(code);
    }

    public void onAdImpression() {
        onImpression();
    }

    public void onAdClicked() {
        onClicked();
    }

    public void onAdClosed() {
        onClosed();
    }
}
