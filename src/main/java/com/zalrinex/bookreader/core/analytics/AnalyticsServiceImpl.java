package com.zalrinex.bookreader.core.analytics;

/** What {@code CoreContext} binds to {@link AnalyticsService}. */
public class AnalyticsServiceImpl implements AnalyticsService {
}
