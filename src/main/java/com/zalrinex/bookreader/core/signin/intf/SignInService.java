package com.zalrinex.bookreader.core.signin.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface SignInService {
}
