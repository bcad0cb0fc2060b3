package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's banner listener: the callbacks the app implements. */
public interface BannerADListener {
    void onNoAD(AdError error);

    void onADReceiv();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onADLeftApplication();
}
