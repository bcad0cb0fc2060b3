package com.zalrinex.bookreader.core.share;

/** The key under which {@code CoreContext} binds this service. */
public interface ShareService {
}
