package com.draronex.push;

import android.content.Context;

import com.zalrinex.bookreader.core.CoreContext;

/** Another name for the app's context, held by {@link CoreContext}. */
public final class DraronexPushManager {

    private DraronexPushManager() {
    }

    public static Context getAppContext() {
        return CoreContext.getContext();
    }
}
