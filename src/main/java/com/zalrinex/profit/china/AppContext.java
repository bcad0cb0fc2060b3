package com.zalrinex.profit.china;

import android.content.Context;

import com.zalrinex.bookreader.core.CoreContext;

import obnerel.li.xlib.messaging.ClassBinder;

/** The ad layer's name for the app's one registry, {@link CoreContext}, and its context. */
public final class AppContext {

    private AppContext() {
    }

    public static ClassBinder getInstance() {
        return CoreContext.getServices();
    }

    public static ClassBinder getServices() {
        return CoreContext.getServices();
    }

    public static Context getContext() {
        return CoreContext.getContext();
    }
}
