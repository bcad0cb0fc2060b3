/*
 * Holds weak references to registered activities in registration order, in one shared instance.
 * unregister drops the given activity and any that are already collected, and clear finishes
 * entries from the front.
 */
package com.zalrinex.bookreader.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The open screens of one kind (the reader): clear() closes all but the one registered last. */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void unregister(Activity activity) {
        // The loop walks from the end so that removing index i does not shift the entries still to
        // be checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    public void clear() {
        // The last entry is kept. With three registered, the first two are removed and finished
        // unless they are already collected or finishing.
        while (activities.size() > 1) {
            Activity a = activities.remove(0).get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}
