package com.zalrinex.profit.china.ad.helper;

/** The Baidu adapter's name for {@link com.zalrinex.profit.china.ad.util.AdManager}. */
public class AdManager extends com.zalrinex.profit.china.ad.util.AdManager {

    public static void destroyAd(Object ad) {
        destroy(ad);
    }
}
