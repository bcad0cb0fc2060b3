package com.zalrinex.bookreader.core.push.impl;

import com.zalrinex.bookreader.core.push.intf.PushService;

/** What {@code CoreContext} binds to {@link PushService}. */
public class PushServiceImpl implements PushService {
}
