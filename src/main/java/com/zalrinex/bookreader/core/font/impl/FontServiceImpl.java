package com.zalrinex.bookreader.core.font.impl;

import com.zalrinex.bookreader.core.font.intf.FontService;

/** What {@code CoreContext} binds to {@link FontService}. */
public class FontServiceImpl implements FontService {
}
