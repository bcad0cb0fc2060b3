package com.zalrinex.bookreader.core.advert.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface AdvertConfigService {
}
