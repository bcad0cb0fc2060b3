package com.zalrinex.profit.china;

import com.zalrinex.bookreader.core.CoreContext;

import obnerel.li.xlib.messaging.ClassBinder;

/** The ad layer's name for the app's one registry, {@link CoreContext}. */
public final class ProfitManager {

    private ProfitManager() {
    }

    public static ClassBinder getInstance() {
        return CoreContext.getServices();
    }
}
