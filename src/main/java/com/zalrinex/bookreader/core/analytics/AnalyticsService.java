package com.zalrinex.bookreader.core.analytics;

/** The key under which {@code CoreContext} binds this service. */
public interface AnalyticsService {
}
