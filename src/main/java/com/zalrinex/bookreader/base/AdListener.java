/*
 * Extends the ad callback contract with a hook to show an ad in a given Activity and hooks for
 * when the ad is clicked, closed or skipped.
 */
package com.zalrinex.bookreader.base;

import android.app.Activity;

import com.zalrinex.profit.china.ad.callback.AdCallback;

public interface AdListener extends AdCallback {

    /**
     *
     * @param activity
     * 展示广告
     */
    void showAd(Activity activity);

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告关闭
     */
    void onAdClosed();

    void onAdSkipped();
}
