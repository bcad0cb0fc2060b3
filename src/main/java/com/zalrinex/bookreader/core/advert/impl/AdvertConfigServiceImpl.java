package com.zalrinex.bookreader.core.advert.impl;

import com.zalrinex.bookreader.core.advert.intf.AdvertConfigService;

/** What {@code CoreContext} binds to {@link AdvertConfigService}. */
public class AdvertConfigServiceImpl implements AdvertConfigService {
}
