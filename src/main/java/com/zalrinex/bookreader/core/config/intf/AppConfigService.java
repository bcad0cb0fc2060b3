package com.zalrinex.bookreader.core.config.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface AppConfigService {
}
