package com.zalrinex.bookreader.core.config.impl;

import android.app.Application;

import com.zalrinex.bookreader.core.config.api.ConfigService;
import com.zalrinex.bookreader.core.config.feature.FeatureSwitch;
import com.zalrinex.bookreader.core.config.store.StoreConfig;

/**
 * The app's configuration, bound under {@link ConfigService} and the store's switch names: init
 * re-reads it for the sex the reader chose. The store puts its entry row after the first card, and
 * the topic page uses the normal rows.
 */
public class ConfigManager implements ConfigService, FeatureSwitch, StoreConfig {

    @Override
    public void init(Application app) {
        reload();
    }

    public void reload() {
    }

    @Override
    public int getInsertPosition() {
        return 1;
    }

    @Override
    public int getLayoutVariant() {
        return 0;
    }
}
