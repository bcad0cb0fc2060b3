package com.draronex.push.callback;

import com.draronex.push.model.IPushMessage;

import java.util.List;

/** What the app does with the messages the SDK receives; the default does nothing. */
public class PushCallback {

    public void onMessageReceived(IPushMessage message, long timestamp) {
    }

    /** Returns whether the batch was handled; the default handles none. */
    public boolean onMessagesReceived(List<IPushMessage> messages) {
        return false;
    }

    public void onNotificationRemoved(IPushMessage message) {
    }
}
