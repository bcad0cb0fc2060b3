package com.zalrinex.bookreader.core.adswitch.api;

/** The ad switches: ads on, the reader's top and float ads, and the coupon tip with its page data. */
public class AdSwitchConfig {

    public boolean isAdEnabled() {
        return true;
    }

    public boolean isReaderAdEnabled() {
        return true;
    }

    public boolean isTopAdEnabled() {
        return true;
    }

    public boolean isFloatAdEnabled() {
        return true;
    }

    public boolean isCouponEnabled() {
        return false;
    }

    public String getCouponParams() {
        return "";
    }
}
