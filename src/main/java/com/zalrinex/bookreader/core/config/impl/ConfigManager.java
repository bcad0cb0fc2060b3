package com.zalrinex.bookreader.core.config.impl;

import android.app.Application;

import com.zalrinex.bookreader.app.config.ConfigService;

/**
 * The app's configuration, bound under {@link ConfigService}: init re-reads it for the sex the
 * reader chose. Minimal: the store's loaders fill reload in.
 */
public class ConfigManager implements ConfigService {

    @Override
    public void init(Application app) {
        reload();
    }

    public void reload() {
    }
}
