package com.zalrinex.bookreader.core.http.impl;

import com.zalrinex.bookreader.core.http.intf.HttpResponseService;

/** What {@code CoreContext} binds to {@link HttpResponseService}. */
public class HttpResponseServiceImpl implements HttpResponseService {
}
