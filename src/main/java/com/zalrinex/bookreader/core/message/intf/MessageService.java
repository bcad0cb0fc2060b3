package com.zalrinex.bookreader.core.message.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface MessageService {
}
