package com.zalrinex.bookreader.core.update;

/** The key under which {@code CoreContext} binds this service. */
public interface UpdateService {
}
