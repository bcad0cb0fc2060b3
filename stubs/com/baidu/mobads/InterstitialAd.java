package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's interstitial (the SDK can't be had here): a load answers ready
 * on the main looper. Nothing in the app shows an interstitial, so no other callback comes.
 */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String adPlaceId) {
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
