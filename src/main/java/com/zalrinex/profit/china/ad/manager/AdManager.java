package com.zalrinex.profit.china.ad.manager;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BaseAdActivity's registry of ad placements, and the static destroy of a shown ad. Minimal: no
 * ad network is asked yet; the ads issue fills it in.
 */
public class AdManager {
    private final List<AdListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdListener listener) {
        listeners.remove(listener);
    }

    public boolean isAdAvailable(AdSlot slot) {
        return slot != null && slot.getData() != null;
    }

    public boolean isBannerAdAvailable(AdSlot slot) {
        return isAdAvailable(slot);
    }

    /** Takes a shown ad view off the screen; null and other objects are let be. */
    public static void destroy(Object ad) {
        if (ad instanceof View && ((View) ad).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) ad).getParent()).removeView((View) ad);
        }
    }
}
