package com.zalrinex.bookreader.core.comic.impl;

import com.zalrinex.bookreader.core.comic.intf.ComicService;

/** What {@code CoreContext} binds to {@link ComicService}. */
public class ComicServiceImpl implements ComicService {
}
