package com.zalrinex.bookreader.app;

import android.content.Context;

import com.zalrinex.bookreader.core.CoreContext;

import obnerel.li.xlib.messaging.ClassBinder;

/** Another name for the app's one registry, {@link CoreContext}, and its context. */
public final class AppHolder {

    private AppHolder() {
    }

    public static ClassBinder getFactory() {
        return CoreContext.getServices();
    }

    public static Context getContext() {
        return CoreContext.getContext();
    }
}
