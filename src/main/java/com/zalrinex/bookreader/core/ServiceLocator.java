package com.zalrinex.bookreader.core;

import obnerel.li.xlib.messaging.ClassBinder;

/** Another name for the app's one registry, {@link CoreContext}. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static ClassBinder getInstance() {
        return CoreContext.getServices();
    }
}
