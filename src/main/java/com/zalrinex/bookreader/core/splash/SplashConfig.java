package com.zalrinex.bookreader.core.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Decides when a screen coming back to the front shows the hot splash: only when the whole app
 * was in the background for at least {@link #BACKGROUND_MILLIS}. The answer is given once, so the
 * screens started after it (the splash itself and the return from it) get false.
 */
public class SplashConfig implements Application.ActivityLifecycleCallbacks {
    public static final long BACKGROUND_MILLIS = 30 * 1000L;
    private int started;
    private long backgroundSince;
    private boolean pending;

    /** Starts counting the screens of a freshly started application. */
    public void attach(Application app) {
        started = 0;
        backgroundSince = 0;
        pending = false;
        app.registerActivityLifecycleCallbacks(this);
    }

    public boolean isSplashEnabled() {
        boolean enabled = pending;
        pending = false;
        return enabled;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && backgroundSince > 0) {
            pending = SystemClock.elapsedRealtime() - backgroundSince >= BACKGROUND_MILLIS;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // a screen that shows no splash comes to the front: the answer is not kept for a later one
        pending = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
