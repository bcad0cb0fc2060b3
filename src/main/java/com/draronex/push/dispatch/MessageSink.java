package com.draronex.push.dispatch;

import com.draronex.push.model.IPushMessage;
import com.draronex.push.utils.Logger;

/** Where processed messages end: the SDK's log of what it received. */
public class MessageSink {

    public void accept(IPushMessage msg) {
        Logger.info("message id=" + msg.getId() + ",title=" + msg.getTitle());
    }
}
