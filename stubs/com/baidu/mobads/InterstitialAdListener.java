package com.baidu.mobads;

/** Stand-in for the Baidu ad SDK's interstitial listener: the callbacks the app implements. */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();
}
