package com.zalrinex.bookreader.core.config.api;

/** The store's name for the app's configuration service. */
public interface ConfigService extends com.zalrinex.bookreader.app.config.ConfigService {
}
