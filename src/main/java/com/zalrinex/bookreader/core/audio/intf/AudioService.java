package com.zalrinex.bookreader.core.audio.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface AudioService {
}
