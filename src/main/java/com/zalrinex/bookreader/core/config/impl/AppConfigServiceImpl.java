package com.zalrinex.bookreader.core.config.impl;

import com.zalrinex.bookreader.core.config.intf.AppConfigService;

/** What {@code CoreContext} binds to {@link AppConfigService}. */
public class AppConfigServiceImpl implements AppConfigService {
}
