package com.zalrinex.bookreader.core.push.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface PushTokenService {
}
