package com.zalrinex.bookreader.core.urlmapping.impl;

import com.zalrinex.bookreader.core.urlmapping.intf.UrlMappingService;

/** What {@code CoreContext} binds to {@link UrlMappingService}. */
public class UrlMappingServiceImpl implements UrlMappingService {
}
