package com.zalrinex.bookreader.core.ranking.impl;

import com.zalrinex.bookreader.core.ranking.intf.RankingService;

/** What {@code CoreContext} binds to {@link RankingService}. */
public class RankingServiceImpl implements RankingService {
}
