package com.zalrinex.bookreader.core.advert.impl;

import com.zalrinex.bookreader.core.advert.intf.AdvertService;

/** What {@code CoreContext} binds to {@link AdvertService}. */
public class AdvertServiceImpl implements AdvertService {
}
