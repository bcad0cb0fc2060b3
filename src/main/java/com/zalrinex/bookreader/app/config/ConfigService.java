package com.zalrinex.bookreader.app.config;

import android.app.Application;

/** The app's configuration, set up again once the reader has chosen a sex. */
public interface ConfigService {
    void init(Application app);
}
