package com.zalrinex.bookreader.core.bookstore.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface BookStoreService {
}
