package com.draronex.push.dispatch;

import com.draronex.push.model.IPushMessage;

/** Hands each message to the sink as it is. */
public class MessageProcessor implements IMessageProcessor {

    @Override
    public void process(IPushMessage msg, MessageSink sink) {
        sink.accept(msg);
    }
}
