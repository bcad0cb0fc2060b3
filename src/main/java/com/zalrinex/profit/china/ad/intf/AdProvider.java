/*
 * Declares Baidu-style load methods that take this package's listener types. It sends the api
 * interface's release, interstitial, banner and splash jobs into them, passing each api listener
 * through of so that the implementation receives this package's type.
 */
package com.zalrinex.profit.china.ad.intf;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The Baidu adapter's names for the jobs of {@link com.zalrinex.profit.china.ad.api.AdProvider}:
 * the jobs asked under that interface's names run through these.
 */
public interface AdProvider extends com.zalrinex.profit.china.ad.api.AdProvider {
    void clear();

    boolean loadInterstitial(Activity activity, String appId, String id, AdListener listener);

    boolean loadVideo(Activity activity, String appId, String id, String orientation, AdListener listener);

    boolean loadFeed(String appId, String id, String orientation, int count, AdListener listener);

    boolean loadBanner(Activity activity, String appId, String id, String bannerSize, AdListener listener);

    boolean loadSplash(Activity activity, ViewGroup container, String appId, String id, SplashAdListener2 listener);

    boolean createBannerView(Activity activity, String appId, String id, String bannerSize, AdListener listener);

    /**
     * The api clearCache calls release, so both end in clear.
     */
    @Override
    default void release() {
        clear();
    }

    /**
     * Callers that hold this object as an api AdProvider reach this overload. NativeAdProvider's
     * Request is already an intf AdListener, so of returns it unwrapped.
     */
    @Override
    default boolean loadInterstitial(Activity activity, String appId, String id, com.zalrinex.profit.china.ad.api.AdListener listener) {
        return loadInterstitial(activity, appId, id, AdListener.of(listener));
    }

    @Override
    default boolean loadBanner(Activity activity, String appId, String id, String size, com.zalrinex.profit.china.ad.api.AdListener listener) {
        return loadBanner(activity, appId, id, size, AdListener.of(listener));
    }

    @Override
    default boolean showSplash(Activity activity, ViewGroup container, String appId, String id, com.zalrinex.profit.china.ad.api.SplashAdListener2 listener) {
        // The splash job is the one whose name changes, from showSplash to loadSplash; a null
        // listener stays null.
        return loadSplash(activity, container, appId, id, SplashAdListener2.of(listener));
    }
}
