package com.zalrinex.bookreader.core.timer;

/** The key under which {@code CoreContext} binds this service. */
public interface TimerService {
}
