package com.zalrinex.profit.china.ad.provider;

import com.zalrinex.profit.china.ad.slot.AdSlot2;

/** The store list's name for an ad slot and the ad it holds. */
public class AdInfo extends AdSlot2 {

    public AdInfo(String name) {
        super(name);
    }
}
