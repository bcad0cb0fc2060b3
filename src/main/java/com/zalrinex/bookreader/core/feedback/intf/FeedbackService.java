package com.zalrinex.bookreader.core.feedback.intf;

import obnerel.li.net.http.HttpCallback;

/** The key under which {@code CoreContext} binds this service: sends the user's feedback to the server. */
public interface FeedbackService {

    void submit(String content, HttpCallback callback);
}
