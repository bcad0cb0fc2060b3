/*
 * Base activity that connects one screen to a native ad provider. onCreate obtains a
 * NativeAdProvider, registers a listener on it and creates a per-slot cache of shown ad views.
 * Provider events go to overridable hooks, and a load event for the primary or secondary slot
 * leads to loadPrimary or loadSecondary. Those render into the containers a subclass returns and
 * record the view, so the next render or onDestroy can destroy it. Every container, slot and
 * position getter returns null here, so a subclass that overrides none of them shows no ads.
 * Resume, pause and stop are also reported to MobclickAgent.
 */
package com.zalrinex.bookreader.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.AdViewFactory;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.api.AdEventListener;
import com.zalrinex.profit.china.ad.api.AdLoader;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;
import com.zalrinex.profit.china.ad.manager.AdManager;

import java.util.HashMap;
import java.util.Map;

public abstract class AdActivity extends AppCompatActivity implements AdLoader {
    protected NativeAdProvider nativeAdProvider;
    /**
     * Bridges provider callbacks to this activity's hooks. The same instance is added in onCreate
     * and removed in onDestroy, so it must stay the one stored in this field.
     */
    private AdEventListener adListener = new AdEventListener() {

        @Override
        public void onAdLoaded(AdSlot adSlot) {
            super.onAdLoaded(adSlot);
            // A load event without data is ignored, so onAdReady is never called with a null slot.
            if (adSlot != null && adSlot.getData() != null) {
                AdActivity.this.onAdReady(adSlot);
            }
        }

        @Override
        public void onAdShow(AdSlot adSlot) {
            super.onAdShow(adSlot);
            if (adSlot != null) {
                AdActivity.this.onAdCreated(adSlot);
            }
        }

        @Override
        public void onAdError(AdSlot adSlot, int i) {
            // The error code i is dropped; subclasses only learn which slot failed.
            AdActivity.this.onAdFailed(adSlot);
        }

        @Override
        public void onAdClick(AdSlot adSlot) {
            AdActivity.this.onAdClicked(adSlot);
        }

        @Override
        public void onAdClose(AdSlot adSlot) {
            AdActivity.this.onAdClosed(adSlot);
        }

        @Override
        public void onAdSkip(AdSlot adSlot) {
            AdActivity.this.onAdSkipped(adSlot);
        }

        @Override
        public void onAdReward(AdSlot adSlot) {
            AdActivity.this.onAdRewarded(adSlot);
        }
    };
    /**
     * Last view rendered per slot, kept so a newer render or onDestroy can destroy it; it is
     * created in onCreate and is null before then.
     */
    private Map<AdSlot, Object> adCache;

    protected void onAdCreated(AdSlot adSlot) {
    }

    protected void onAdFailed(AdSlot adSlot) {
    }

    public ViewGroup getPrimaryContainer() {
        return null;
    }

    public ViewGroup getSecondaryContainer() {
        return null;
    }

    public String getSecondaryPosition() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider must exist before any load method runs, since loadPrimary and loadSecondary
        // use it without a null check.
        this.nativeAdProvider = AppContext.getInstance().createInstance(NativeAdProvider.class);
        this.nativeAdProvider.addListener(this.adListener);
        this.adCache = new HashMap();
    }

    @Override
    protected void onResume() {
        try {
            // super.onResume also runs inside the try, so an exception from either call is only
            // printed.
            super.onResume();
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop reports the process end to MobclickAgent, passing the context from CoreContext
        // rather than this activity.
        MobclickAgent.onKillProcess(CoreContext.getContext());
    }

    /** The container of the ad shown with a screen's settings bar; null for a screen without one. */
    public ViewGroup getTopSettingAdContainer() {
        return null;
    }

    public AdSlot getTopSettingAdConfig() {
        return null;
    }

    /** Whether the screen has a settings-bar ad place (and, if mustBeReady, an ad loaded for it). */
    public boolean canShowTopSettingAd(boolean mustBeReady) {
        AdSlot slot = getTopSettingAdConfig();
        // Example: with a container and a slot but no loaded ad, canShowTopSettingAd(false) is
        // true and canShowTopSettingAd(true) is false, so loadTopSettingAd preloads.
        return getTopSettingAdContainer() != null && slot != null
                && (!mustBeReady || nativeAdProvider.isAdReady(slot));
    }

    /** Shows the settings-bar ad when one is loaded, else asks for one for the next time. */
    public void loadTopSettingAd() {
        if (!canShowTopSettingAd(false)) {
            return;
        }
        if (canShowTopSettingAd(true)) {
            AdViewFactory.showAd(getTopSettingAdContainer(), getTopSettingAdConfig(), false);
        } else {
            AdViewFactory.preloadAd(getTopSettingAdConfig(), getPageName());
        }
    }

    /** The screen's name in the ad and usage reports. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void refreshSecondaryAd() {
        AdViewFactory.refreshAd(getSecondaryAdKey(), getSecondaryPosition());
    }

    @Override
    public boolean loadPrimary(boolean isFromContinueReader) {
        if (getPrimaryContainer() == null) {
            return false;
        }
        // Only a slot with a loaded ad is rendered; otherwise the cached view is kept and false is
        // returned.
        if (this.nativeAdProvider.isAdReady(getPrimaryAdKey())) {
            Object oldView = this.adCache.get(getPrimaryAdKey());
            // The old primary view is destroyed before the new one is shown, so at most one view
            // per slot stays in the cache.
            if (oldView != null) {
                AdManager.destroy(oldView);
                this.adCache.put(getPrimaryAdKey(), null);
            }
            Object view = AdViewFactory.showAd(getPrimaryContainer(), getPrimaryAdKey(), isFromContinueReader);
            if (view != null) {
                try {
                    this.adCache.put(getPrimaryAdKey(), view);
                } catch (ClassCastException e) {
                }
            }
            if (view != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean loadSecondary(boolean isFromContinueReader) {
        if (getSecondaryContainer() == null) {
            return false;
        }
        // This path checks isAdAvailable rather than isAdReady, and calls showAd before touching
        // the old view, because the factory may hand back the same object.
        if (this.nativeAdProvider.isAdAvailable(getSecondaryAdKey())) {
            Object oldView = this.adCache.get(getSecondaryAdKey());
            Object view = AdViewFactory.showAd(getSecondaryContainer(), getSecondaryAdKey(), isFromContinueReader);
            // Example: old A and new A keeps A; old A and new B destroys A and caches B; no old
            // view destroys nothing.
            if (!(oldView == null || oldView.equals(view))) {
                AdManager.destroy(oldView);
                this.adCache.put(getSecondaryAdKey(), null);
            }
            if (view != null) {
                try {
                    this.adCache.put(getSecondaryAdKey(), view);
                } catch (ClassCastException e) {
                }
            }
            if (view != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Routes a load event to the matching renderer, with true as the flag for the primary slot and
     * false for the secondary. A slot matching neither key is ignored, and with the default null
     * keys nothing matches.
     */
    protected void onAdReady(AdSlot adSlot) {
        if (adSlot.equals(getPrimaryAdKey())) {
            loadPrimary(true);
        } else if (adSlot.equals(getSecondaryAdKey())) {
            loadSecondary(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The provider and cache are null-checked because onCreate may not have set them; the
        // listener is removed before the cached views are destroyed.
        if (this.nativeAdProvider != null) {
            this.nativeAdProvider.removeListener(this.adListener);
        }
        AdViewFactory.destroyAds(this.adCache);
        if (this.adCache != null) {
            this.adCache.clear();
        }
    }

    public AdSlot getPrimaryAdKey() {
        return null;
    }

    public AdSlot getSecondaryAdKey() {
        return null;
    }

    protected void onAdClosed(AdSlot adSlot) {
    }

    protected void onAdSkipped(AdSlot adSlot) {
    }

    protected void onAdRewarded(AdSlot adSlot) {
    }

    protected void onAdClicked(AdSlot adSlot) {
    }
}
