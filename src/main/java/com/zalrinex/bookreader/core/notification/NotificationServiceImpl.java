package com.zalrinex.bookreader.core.notification;

/** What {@code CoreContext} binds to {@link NotificationService}. */
public class NotificationServiceImpl implements NotificationService {
}
