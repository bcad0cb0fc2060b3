package com.zalrinex.bookreader.core.reader.impl;

import com.zalrinex.bookreader.core.reader.intf.ReaderService;

/** What {@code CoreContext} binds to {@link ReaderService}. */
public class ReaderServiceImpl implements ReaderService {
}
