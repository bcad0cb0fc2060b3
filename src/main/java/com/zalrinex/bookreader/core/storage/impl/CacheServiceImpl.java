package com.zalrinex.bookreader.core.storage.impl;

import com.zalrinex.bookreader.core.storage.intf.CacheService;

/** What {@code CoreContext} binds to {@link CacheService}. */
public class CacheServiceImpl implements CacheService {
}
