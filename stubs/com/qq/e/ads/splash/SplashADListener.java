package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's splash listener: the callbacks the app implements. */
public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisLeft);

    void onADExposure();
}
