package com.zalrinex.profit.china.ad.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of ad placements that screens listen to. Minimal: no ad network is asked yet, so
 * no slot holds an ad; the ads issue fills it in.
 */
public class NativeAdProvider {
    protected final List<AdEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AdEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isAdReady(AdSlot adSlot) {
        return adSlot != null && adSlot.getData() != null;
    }

    public boolean isAdAvailable(AdSlot adSlot) {
        return isAdReady(adSlot);
    }
}
