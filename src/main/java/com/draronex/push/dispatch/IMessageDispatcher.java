package com.draronex.push.dispatch;

import com.draronex.push.model.IPushMessage;

import java.util.List;

/** Hands the messages the SDK receives on to the app's callback. */
public interface IMessageDispatcher {
    void setSink(MessageSink sink);

    boolean dispatch(IPushMessage msg, long timestamp);

    boolean dispatchAll(List<IPushMessage> msg);
}
