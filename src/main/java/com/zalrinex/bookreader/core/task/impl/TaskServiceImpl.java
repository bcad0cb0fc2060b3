package com.zalrinex.bookreader.core.task.impl;

import com.zalrinex.bookreader.core.task.intf.TaskService;

/** What {@code CoreContext} binds to {@link TaskService}. */
public class TaskServiceImpl implements TaskService {
}
