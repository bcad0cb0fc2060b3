package com.zalrinex.bookreader.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The book detail pages open now, oldest first. Detail opens detail (recommendations), so the
 * stack is kept to MAX_SIZE pages: trim finishes the oldest ones above that.
 */
public class AppActivityStack {

    private static final int MAX_SIZE = 3;

    private static final AppActivityStack INSTANCE = new AppActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void trim() {
        while (activities.size() > MAX_SIZE) {
            activities.remove(0).finish();
        }
    }

    /** Finishes the page on top. */
    public void finishTop() {
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1).finish();
        }
    }

    /** The reader goes on top of the detail pages; only the one it came from is kept under it. */
    public void onReaderOpened() {
        while (activities.size() > 1) {
            activities.remove(0).finish();
        }
    }
}
