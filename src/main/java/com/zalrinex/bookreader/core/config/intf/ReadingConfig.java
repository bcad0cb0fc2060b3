package com.zalrinex.bookreader.core.config.intf;

/** Reading switches the server may turn off; the app ships with each of them on. */
public class ReadingConfig {

    public boolean isDownloadEnabled() {
        return true;
    }
}
