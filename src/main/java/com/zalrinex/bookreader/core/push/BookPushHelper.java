package com.zalrinex.bookreader.core.push;

/**
 * The app's side of the push SDK, one per process. Minimal: only the start hook every screen
 * calls; the push issue fills in the token, tags and message reports.
 */
public class BookPushHelper {
    private static final BookPushHelper INSTANCE = new BookPushHelper();

    public static BookPushHelper getInstance() {
        return INSTANCE;
    }

    /** Each screen reports here that the app is in use. */
    public void onAppStart() {
    }
}
