package com.zalrinex.bookreader.core.theme.impl;

import com.zalrinex.bookreader.core.theme.intf.ThemeService;

/** What {@code CoreContext} binds to {@link ThemeService}. */
public class ThemeServiceImpl implements ThemeService {
}
