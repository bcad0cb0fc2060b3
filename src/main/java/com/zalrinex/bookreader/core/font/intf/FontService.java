package com.zalrinex.bookreader.core.font.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface FontService {
}
