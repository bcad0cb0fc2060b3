package com.zalrinex.bookreader.core.share;

/** What {@code CoreContext} binds to {@link ShareService}. */
public class ShareServiceImpl implements ShareService {
}
