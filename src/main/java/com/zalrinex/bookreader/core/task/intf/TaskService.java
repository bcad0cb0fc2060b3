package com.zalrinex.bookreader.core.task.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface TaskService {
}
