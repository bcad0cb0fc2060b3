package com.zalrinex.bookreader.core.shelfsync.intf;

/** Hears the cloud shelf's answer, on the main thread. */
public abstract class ShelfApiListener {
    /** The server's answer as text: {"data": [books]}. */
    public void onShelfLoaded(String result) {
    }

    public void onShelfFailed(String result) {
    }
}
