package com.zalrinex.bookreader.core.push.service;

/** Another name for {@link com.zalrinex.bookreader.core.push.intf.PushService}. */
public interface PushService extends com.zalrinex.bookreader.core.push.intf.PushService {
}
