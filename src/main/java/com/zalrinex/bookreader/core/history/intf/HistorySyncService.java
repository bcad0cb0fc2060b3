package com.zalrinex.bookreader.core.history.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface HistorySyncService {
}
