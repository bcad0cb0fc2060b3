package com.zalrinex.bookreader.core.repair.impl;

import com.zalrinex.bookreader.core.repair.intf.BookRepairService;

/** What {@code CoreContext} binds to {@link BookRepairService}. */
public class BookRepairServiceImpl implements BookRepairService {
}
