package com.zalrinex.profit.china.ad.api;

/** A screen that places ads in its primary and secondary containers. */
public interface AdLoader {
    boolean loadPrimary(boolean isFromContinueReader);

    boolean loadSecondary(boolean isFromContinueReader);
}
