package com.zalrinex.profit.china.ad.slot;

/** The screens' name for {@link com.zalrinex.profit.china.ad.manager.AdSlot}. */
public class AdSlot2 extends com.zalrinex.profit.china.ad.manager.AdSlot {

    public AdSlot2(String name) {
        super(name);
    }
}
