package com.zalrinex.bookreader.core.feedback.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface FeedbackService {
}
