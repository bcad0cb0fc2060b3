package com.draronex.push.dispatch;

import com.draronex.push.model.IPushMessage;

/** Works on a valid message before the app gets it, putting the result into the sink. */
public interface IMessageProcessor {
    void process(IPushMessage msg, MessageSink sink);
}
