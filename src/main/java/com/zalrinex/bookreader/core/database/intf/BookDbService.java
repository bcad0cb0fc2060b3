package com.zalrinex.bookreader.core.database.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface BookDbService {
}
