/*
 * Reacts to screen broadcasts for the push manager. When the user unlocks the device
 * (USER_PRESENT) it refreshes the manager and then marks it inactive, while screen-on and
 * screen-off are accepted but do nothing. getActions exposes the three actions to whatever code
 * registers this receiver.
 */
package com.draronex.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draronex.push.debug.DebugLogger;
import com.draronex.push.manager.IPushManager;
import com.draronex.push.manager.PushManager;
import com.draronex.push.utils.Logger;

import obnerel.li.utils.ExceptionUtils;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private static final String[] ACTIONS = new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT};

    public static String[] getActions() {
        return ACTIONS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and null or empty actions are logged and dropped here, before the switch,
        // which would throw on a null string.
        if (intent == null || TextUtils.isEmpty(intent.getAction()) || intent.getAction() == null) {
            DebugLogger.log("onReceive null intent is null=" + (intent == null) + ",action is null=" + (intent == null || TextUtils.isEmpty(intent.getAction())), "");
            return;
        }
        Logger.info("收到广播：" + intent.getAction());
        IPushManager pushManager = PushManager.getInstance();
        try {
            switch (intent.getAction()) {
                case Intent.ACTION_USER_PRESENT:
                    DebugLogger.log("onReceive userPresent", "");
                    pushManager.refresh();
                    pushManager.setActive(false);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    break;
            }
        } catch (Exception e) {
            // Exceptions from the push manager are logged and reported but not rethrown, so the
            // broadcast ends normally.
            e.printStackTrace();
            DebugLogger.log("onReceive exception", e);
            ExceptionUtils.report("ScreenBroadcastReceiver", e);
        }
    }
}
