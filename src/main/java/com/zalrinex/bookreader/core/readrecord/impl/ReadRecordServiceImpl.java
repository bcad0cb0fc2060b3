package com.zalrinex.bookreader.core.readrecord.impl;

import com.zalrinex.bookreader.core.readrecord.intf.ReadRecordService;

/** What {@code CoreContext} binds to {@link ReadRecordService}. */
public class ReadRecordServiceImpl implements ReadRecordService {
}
