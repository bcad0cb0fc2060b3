package com.zalrinex.bookreader.core.urlmapping.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface UrlMappingService {
}
