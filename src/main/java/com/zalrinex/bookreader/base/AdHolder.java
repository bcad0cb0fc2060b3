/*
 * Ad controller that subclasses attach to a screen. showAd registers it as listener on its own
 * NativeAdProvider and asks the factory to refresh the primary slot. When the provider reports a
 * load, onAdLoaded matches the slot against the primary, secondary and tertiary keys and calls the
 * matching ready hook, which a subclass can use to call loadPrimary or loadSecondary. Rendered
 * views are cached per slot and destroyed on re-render or in release, which also empties both
 * containers. All key, position and container getters return null here, so subclasses supply them.
 */
package com.zalrinex.bookreader.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.util.AdViewFactory;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.api.AdEventListener;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.slot.AdSlot2;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;
import com.zalrinex.profit.china.ad.manager.AdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the provider's event listener and as the AdListener the screens drive, so one
 * object receives load events and render requests.
 */
public class AdHolder extends AdEventListener implements AdListener {
    /**
     * Each holder creates its own provider instance at construction, before showAd registers with
     * it.
     */
    protected NativeAdProvider adManager = AppContext.getInstance().createInstance(NativeAdProvider.class);

    /**
     * Last rendered view per slot; a replaced entry is removed rather than set to null.
     */
    protected Map<AdSlot, Object> adCache = new HashMap();
    /**
     * Both containers are refreshed from the getters on each load call and read by release to
     * empty them; they stay null if no load ran.
     */
    protected ViewGroup primaryContainer;
    protected ViewGroup secondaryContainer;

    public void onPrimaryAdReady(AdSlot adSlot) {
        // Only AdSlot2 slots reach the typed overload; any other slot type is dropped.
        if (adSlot instanceof AdSlot2) {
            onPrimaryAdReady((AdSlot2) adSlot);
        }
    }

    /** The screens' form of onPrimaryAdReady, for the slots of their name. */
    public void onPrimaryAdReady(AdSlot2 adSlot) {
    }

    public void onSecondaryAdReady(AdSlot adSlot) {
    }

    @Override
    public void showAd(Activity activity) {
        // Registers for ad events and asks for the primary slot's ad; release removes this
        // listener again.
        this.adManager.addListener(this);
        AdViewFactory.refreshAd(getPrimaryAdKey(), getPrimaryPosition());
    }

    /** Puts the primary slot's ad into its container: the screens' name for loadPrimary. */
    public void onAdCreated(boolean isContinueAfterAdClosed) {
        loadPrimary(isContinueAfterAdClosed);
    }

    /** The screens end their ads here when they go. */
    @Override
    public void onAdSkipped() {
        release();
    }

    @Override
    public void onAdClicked() {
        AdViewFactory.refreshAd(getSecondaryAdKey(), getSecondaryPosition());
    }

    @Override
    public void onAdClosed() {
        AdViewFactory.refreshAd(getPrimaryAdKey(), getPrimaryPosition());
    }

    @Override
    public boolean loadPrimary(boolean isContinueAfterAdClosed) {
        this.primaryContainer = getPrimaryContainer();
        if (this.primaryContainer == null) {
            return false;
        }
        if (this.adManager.isAdReady(getPrimaryAdKey())) {
            Object oldView = this.adCache.get(getPrimaryAdKey());
            if (oldView != null) {
                // Destroys the previous primary view before rendering, so the cache never holds
                // two views for this slot.
                AdManager.destroy(oldView);
                this.adCache.remove(getPrimaryAdKey());
            }
            Object view = AdViewFactory.showAd(this.primaryContainer, getPrimaryAdKey(), isContinueAfterAdClosed);
            if (view != null) {
                // The subclass hook for a fresh primary view runs before the view is cached.
                onAdCreated(view);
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
    public boolean loadSecondary(boolean isContinueAfterAdClosed) {
        this.secondaryContainer = getSecondaryContainer();
        if (this.secondaryContainer == null) {
            return false;
        }
        if (this.adManager.isAdAvailable(getSecondaryAdKey())) {
            Object oldView = this.adCache.get(getSecondaryAdKey());
            Object view = AdViewFactory.showAd(getSecondaryContainer(), getSecondaryAdKey(), isContinueAfterAdClosed);
            // Identity comparison: the old view is destroyed only when showAd returned a different
            // object. Example: old V and new V keeps V; old V and new W destroys V and caches W;
            // old V and new null destroys V and leaves no entry.
            if (oldView != view) {
                AdManager.destroy(oldView);
                this.adCache.remove(getSecondaryAdKey());
            }
            if (view != null) {
                // onAdAttached receives the container rather than the view, and only the secondary
                // path calls it.
                onAdAttached(this.secondaryContainer);
                this.adCache.put(getSecondaryAdKey(), view);
            }
            if (view != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onAdLoaded(AdSlot adSlot) {
        if (adSlot != null) {
            // Keys are null-checked first, so a subclass with no slots ignores every load event.
            if (getPrimaryAdKey() != null && adSlot.equals(getPrimaryAdKey())) {
                onPrimaryAdReady(adSlot);
            } else if (getSecondaryAdKey() != null && adSlot.equals(getSecondaryAdKey())) {
                onSecondaryAdReady(adSlot);
            } else if (getTertiaryAdKey() != null && adSlot.equals(getTertiaryAdKey())) {
            }
        }
    }

    public void onAdCreated(Object adSlot) {
    }

    public String getPrimaryPosition() {
        return null;
    }

    public AdSlot getPrimaryAdKey() {
        return null;
    }

    public String getSecondaryPosition() {
        return null;
    }

    public AdSlot getSecondaryAdKey() {
        return null;
    }

    public AdSlot getTertiaryAdKey() {
        return null;
    }

    public ViewGroup getPrimaryContainer() {
        return null;
    }

    public ViewGroup getSecondaryContainer() {
        return null;
    }

    public void onAdAttached(Object ret) {
    }

    public void loadSecondaryAd() {
        loadSecondary(false);
    }

    public void refreshSecondaryAd() {
        AdViewFactory.refreshAd(getSecondaryAdKey(), getSecondaryPosition());
    }

    public void setSecondaryAdVisible(boolean visible) {
        if (getSecondaryContainer() != null) {
            // GONE removes the container from layout; nothing happens when there is no secondary
            // container.
            getSecondaryContainer().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void release() {
        // release is also reached through onAdSkipped; it removes the listener, destroys cached
        // views, then empties both containers.
        if (this.adManager != null) {
            this.adManager.removeListener(this);
        }
        if (this.adCache != null) {
            AdViewFactory.destroyAds(this.adCache);
        }
        if (this.primaryContainer != null) {
            this.primaryContainer.removeAllViews();
        }
        if (this.secondaryContainer != null) {
            this.secondaryContainer.removeAllViews();
        }
    }
}
