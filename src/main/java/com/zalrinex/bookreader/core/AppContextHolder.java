/*
 * Static pass-throughs to CoreContext. Both instance getters return the same registry and both
 * context getters return the same context, so every name a caller uses gives the same result.
 */
package com.zalrinex.bookreader.core;

import android.content.Context;

import obnerel.li.xlib.messaging.ClassBinder;

/** Another name for the app's one registry, {@link CoreContext}, and its context. */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static ClassBinder getInstance() {
        return CoreContext.getServices();
    }

    public static ClassBinder instance() {
        return CoreContext.getServices();
    }

    public static Context getContext() {
        return CoreContext.getContext();
    }

    public static Context getAppContext() {
        return CoreContext.getContext();
    }

    /**
     * Reads the current display metrics on each call, so the value follows the resources in effect
     * at that moment.
     */
    public static int getDisplayHeight() {
        return CoreContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
