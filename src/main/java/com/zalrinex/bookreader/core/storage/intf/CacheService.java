package com.zalrinex.bookreader.core.storage.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface CacheService {
}
