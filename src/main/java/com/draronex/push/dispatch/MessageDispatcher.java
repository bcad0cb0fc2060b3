/*
 * Passes a single push message first to a processor together with a sink, then to the SDK
 * callback, while a batch goes straight to the callback. The processor and the sink are each
 * created on the first dispatch if they are not yet set, and setSink can supply the sink
 * beforehand.
 */
package com.draronex.push.dispatch;

import com.draronex.push.PushContextHolder;
import com.draronex.push.model.IPushMessage;
import com.draronex.push.utils.Logger;

import java.util.List;

public class MessageDispatcher implements IMessageDispatcher {

    private IMessageProcessor processor;
    private MessageSink sink;

    @Override
    public void setSink(MessageSink sink) {
        this.sink = sink;
    }

    @Override
    public boolean dispatch(IPushMessage msg, long timestamp) {
        if (processor == null) {
            processor = createProcessor();
        }
        if (sink == null) {
            sink = createSink();
        }
        // A message with id 0 counts as invalid, so it is neither processed nor handed to the
        // callback, and false is returned.
        if (msg == null || msg.getId() == 0) {
            Logger.error("消息实体不对");
            return false;
        }
        processor.process(msg, sink);
        PushContextHolder.getInstance().getCallback().onMessageReceived(msg, timestamp);
        return true;
    }

    @Override
    public boolean dispatchAll(List<IPushMessage> msg) {
        // A null or empty batch returns false without reaching the callback; otherwise the
        // callback's own result is returned.
        if (msg == null || msg.size() == 0) {
            return false;
        }
        return PushContextHolder.getInstance().getCallback().onMessagesReceived(msg);
    }

    public IMessageProcessor createProcessor() {
        return new MessageProcessor();
    }

    private MessageSink createSink() {
        return new MessageSink();
    }
}
