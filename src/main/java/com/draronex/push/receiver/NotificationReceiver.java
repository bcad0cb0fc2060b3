/*
 * Receives the notification-opened and notification-removed broadcasts and rebuilds the pushed
 * message from the JSON in the intent's extra. It then sends opened messages to the SDK config and
 * removed ones to the callback. register, which the SDK's init calls, prefixes both action names
 * with the package name and registers one shared instance for both actions, not exported from API
 * 33 on.
 */
package com.draronex.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.draronex.push.PushContextHolder;
import com.draronex.push.model.IPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import obnerel.li.utils.ExceptionUtils;

/**
 *  推送广播接收器
 */

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Not final: the first register rewrites both to package-prefixed names such as
     * "com.example.app.action.notification.opened", so senders must read them after registration.
     */
    public static String removedAction = "action.notification.removed";
    public static String openedAction = "action.notification.opened";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("nevermore", "onReceive: " + action);
        // If the extra is missing or fails to parse, the newly created message is still passed on
        // with no fields filled from JSON, so handlers see an id of 0 and empty fields.
        String msg = intent.getStringExtra("message_notification");
        IPushMessage message = PushContextHolder.getInstance().createInstance(IPushMessage.class);
        if (!TextUtils.isEmpty(msg)) {
            try {
                message.Deserialization(new JSONObject(msg));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Actions are compared with the current, prefixed names. Any other action, including the
        // unprefixed defaults, is ignored.
        if (TextUtils.equals(action, openedAction)) {
            PushContextHolder.getInstance().getConfig().onNotificationOpened(message);
        } else if (TextUtils.equals(action, removedAction)) {
            PushContextHolder.getInstance().getCallback().onNotificationRemoved(message);
        }
    }

    /**
     * One receiver instance, created on first use, is registered for both actions.
     */
    private static final class ReceiverHolder {
        private static final NotificationReceiver INSTANCE = new NotificationReceiver();
    }

    public static void register(Context context) {
        try {
            String packageName = context.getPackageName();
            // The check stops a second register call from adding the prefix twice. Only
            // openedAction is tested, but both names change in the same branch, so they stay in
            // step.
            if (!openedAction.startsWith(packageName + ".")) {
                openedAction = packageName + "." + openedAction;
                removedAction = packageName + "." + removedAction;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(openedAction);
            filter.addAction(removedAction);
            // From API 33 an export flag can be passed, and RECEIVER_NOT_EXPORTED limits delivery
            // to broadcasts sent by this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(NotificationReceiver.ReceiverHolder.INSTANCE, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(NotificationReceiver.ReceiverHolder.INSTANCE, filter);
            }
        } catch (Exception e) {
            // Any failure, for example a null context throwing on getPackageName, is reported and
            // swallowed, so init carries on without notification callbacks.
            ExceptionUtils.report(e);
        }
    }
}
