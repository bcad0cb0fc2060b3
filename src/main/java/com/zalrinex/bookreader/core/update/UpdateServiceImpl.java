package com.zalrinex.bookreader.core.update;

/** What {@code CoreContext} binds to {@link UpdateService}. */
public class UpdateServiceImpl implements UpdateService {
}
