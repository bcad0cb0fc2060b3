package com.zalrinex.bookreader.core.timer;

/** What {@code CoreContext} binds to {@link TimerService}. */
public class TimerServiceImpl implements TimerService {
}
