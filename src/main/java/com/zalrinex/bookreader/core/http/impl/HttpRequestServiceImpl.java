package com.zalrinex.bookreader.core.http.impl;

import com.zalrinex.bookreader.core.http.intf.HttpRequestService;

/** What {@code CoreContext} binds to {@link HttpRequestService}. */
public class HttpRequestServiceImpl implements HttpRequestService {
}
