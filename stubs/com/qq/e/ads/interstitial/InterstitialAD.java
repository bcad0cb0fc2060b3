package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.StandIn;

/**
 * Stand-in for the GDT ad SDK's interstitial (the SDK can't be had here): a load answers received
 * on the main looper. Nothing in the app shows an interstitial, so no other callback comes.
 */
public class InterstitialAD {
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADReceive();
                }
            }
        });
    }
}
