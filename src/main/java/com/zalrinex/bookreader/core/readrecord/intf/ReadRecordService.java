package com.zalrinex.bookreader.core.readrecord.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface ReadRecordService {
}
