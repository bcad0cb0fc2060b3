package com.zalrinex.bookreader.core.search.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface BookSearchProvider {
}
