package com.zalrinex.bookreader.core.account;

/** The key under which {@code CoreContext} binds this service. */
public interface AccountService {
}
