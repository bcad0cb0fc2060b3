package com.draronex.push.callback;

import com.draronex.push.model.IPushMessage;

/** How the app opens a notification the user tapped; the default does nothing. */
public class PushConfig {

    public void onNotificationOpened(IPushMessage message) {
    }
}
