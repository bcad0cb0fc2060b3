package com.zalrinex.bookreader.core.recommend.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface RecommendService {
}
