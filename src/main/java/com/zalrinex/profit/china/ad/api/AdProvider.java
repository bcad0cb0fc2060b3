package com.zalrinex.profit.china.ad.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad network adapter. Loaded ads wait per ad id, first in first out, until taken; a load
 * returns true once the request is issued and tells its outcome through the listener. The second
 * group holds the ByteDance adapter's names for the same jobs: each job of the first group runs
 * through them unless an adapter overrides it, and an adapter that can't do a job refuses it.
 */
public interface AdProvider {
    default void clearCache() {
        release();
    }

    default boolean hasAd(String id) {
        return hasCachedAd(id);
    }

    default int getAdCount(String id) {
        return getCachedCount(id);
    }

    default boolean loadInterstitial(Activity activity, String appId, String id, AdListener listener) {
        return loadInterstitialAd(activity, appId, id, listener);
    }

    default boolean loadNative(Activity activity, String appId, String id, String extra, AdListener listener) {
        return loadNativeAd(activity, appId, id, extra, listener);
    }

    default boolean loadNativeBanner(Activity activity, String appId, String id, String extra, AdListener listener) {
        return loadNativeBannerAd(activity, appId, id, extra, listener);
    }

    default boolean loadBanner(Activity activity, String appId, String id, String size, AdListener listener) {
        return loadBannerAd(activity, appId, id, size, listener);
    }

    default boolean loadRewardVideo(String appId, String id, String reward, int amount, AdListener listener) {
        return loadRewardVideoAd(appId, id, reward, amount, listener);
    }

    default boolean loadFullScreenVideo(Activity activity, String appId, String id, String size, AdListener listener) {
        return false;
    }

    default boolean showSplash(Activity activity, ViewGroup container, String appId, String id, SplashAdListener2 listener) {
        return showSplashAd(activity, container, appId, id, listener);
    }

    default Object pollAd(String id) {
        return takeAd(id);
    }

    default View pollView(String id) {
        return takeView(id);
    }

    default void release() {
    }

    default boolean hasCachedAd(String id) {
        return false;
    }

    default int getCachedCount(String id) {
        return 0;
    }

    default boolean loadInterstitialAd(Activity activity, String appId, String id, AdListener listener) {
        return false;
    }

    default boolean loadNativeAd(Activity activity, String appId, String id, String extra, AdListener listener) {
        return false;
    }

    default boolean loadNativeBannerAd(Activity activity, String appId, String id, String extra, AdListener listener) {
        return false;
    }

    default boolean loadBannerAd(Activity activity, String appId, String id, String size, AdListener listener) {
        return false;
    }

    default boolean loadRewardVideoAd(String appId, String id, String reward, int amount, AdListener listener) {
        return false;
    }

    default boolean showSplashAd(Activity activity, ViewGroup container, String appId, String id, SplashAdListener2 listener) {
        return false;
    }

    default Object takeAd(String id) {
        return null;
    }

    default View takeView(String id) {
        return null;
    }
}
