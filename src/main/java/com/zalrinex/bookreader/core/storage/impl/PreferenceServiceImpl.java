package com.zalrinex.bookreader.core.storage.impl;

import com.zalrinex.bookreader.core.storage.intf.PreferenceService;

/** What {@code CoreContext} binds to {@link PreferenceService}. */
public class PreferenceServiceImpl implements PreferenceService {
}
