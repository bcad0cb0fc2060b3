package com.zalrinex.bookreader.core.bookdetail.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface BookDetailService {
}
