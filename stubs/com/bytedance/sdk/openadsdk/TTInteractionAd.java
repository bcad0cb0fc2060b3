package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance ad SDK's interstitial: it keeps its listener. Nothing in the app
 * shows an interstitial, so no callback comes.
 */
public class TTInteractionAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
