package com.zalrinex.bookreader.core.push.impl;

import com.zalrinex.bookreader.core.push.intf.PushTokenService;

/** What {@code CoreContext} binds to {@link PushTokenService}. */
public class PushTokenServiceImpl implements PushTokenService {
}
