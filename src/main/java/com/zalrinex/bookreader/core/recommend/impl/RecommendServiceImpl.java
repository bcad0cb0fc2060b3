package com.zalrinex.bookreader.core.recommend.impl;

import com.zalrinex.bookreader.core.recommend.intf.RecommendService;

/** What {@code CoreContext} binds to {@link RecommendService}. */
public class RecommendServiceImpl implements RecommendService {
}
