package com.zalrinex.bookreader.core.audio.impl;

import com.zalrinex.bookreader.core.audio.intf.AudioService;

/** What {@code CoreContext} binds to {@link AudioService}. */
public class AudioServiceImpl implements AudioService {
}
