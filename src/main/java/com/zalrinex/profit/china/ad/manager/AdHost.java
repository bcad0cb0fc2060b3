package com.zalrinex.profit.china.ad.manager;

/** BaseAdActivity's name for a screen with a top and a bottom ad container. */
public interface AdHost {
    boolean showTopAd(boolean reloadAds);

    boolean showBottomAd(boolean reloadAds);
}
