package com.zalrinex.bookreader.core.reader.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface ReaderService {
}
