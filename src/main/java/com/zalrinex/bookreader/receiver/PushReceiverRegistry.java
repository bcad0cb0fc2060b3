package com.zalrinex.bookreader.receiver;

import com.draronex.push.receiver.NotificationReceiver;

/**
 * The actions of the push SDK's {@link NotificationReceiver}, read when first used: after the
 * SDK's init has registered the receiver, which alone shows notifications.
 */
public final class PushReceiverRegistry {
    public static final String ACTION_CLICK = NotificationReceiver.openedAction;
    public static final String ACTION_DISMISS = NotificationReceiver.removedAction;

    private PushReceiverRegistry() {
    }
}
