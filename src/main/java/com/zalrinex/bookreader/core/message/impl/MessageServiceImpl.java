package com.zalrinex.bookreader.core.message.impl;

import com.zalrinex.bookreader.core.message.intf.MessageService;

/** What {@code CoreContext} binds to {@link MessageService}. */
public class MessageServiceImpl implements MessageService {
}
