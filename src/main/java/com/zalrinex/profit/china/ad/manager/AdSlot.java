/*
 * Returns the slot's held data as a view when it is one, so screens can place the ad directly.
 */
package com.zalrinex.profit.china.ad.manager;

import android.view.View;

/** The name BaseAdActivity uses for {@link com.zalrinex.profit.china.ad.api.AdSlot}. */
public class AdSlot extends com.zalrinex.profit.china.ad.api.AdSlot {

    public AdSlot(String name) {
        super(name);
    }

    public View getAdView() {
        // Data that is null or not a View yields null.
        return getData() instanceof View ? (View) getData() : null;
    }
}
