package com.zalrinex.bookreader.core.http.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface HttpResponseService {
}
