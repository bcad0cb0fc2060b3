package com.zalrinex.bookreader.core.notification;

/** The key under which {@code CoreContext} binds this service. */
public interface NotificationService {
}
