package com.zalrinex.bookreader.core.ranking.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface RankingService {
}
