package com.zalrinex.bookreader.core.feedback.impl;

import com.zalrinex.bookreader.core.feedback.intf.FeedbackService;

/** What {@code CoreContext} binds to {@link FeedbackService}. */
public class FeedbackServiceImpl implements FeedbackService {
}
