package com.zalrinex.profit.china.ad.util;

import com.zalrinex.profit.china.ad.manager.AdManager;

/** BaseAdActivity's name for {@link AdManager#destroy(Object)}. */
public class AdReleaser {
    public static void release(Object ad) {
        AdManager.destroy(ad);
    }
}
