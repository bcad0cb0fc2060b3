package com.zalrinex.bookreader.core.chapter.impl;

import com.zalrinex.bookreader.core.chapter.intf.ChapterService;

/** What {@code CoreContext} binds to {@link ChapterService}. */
public class ChapterServiceImpl implements ChapterService {
}
