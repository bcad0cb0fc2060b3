/*
 * Registers one shared receiver instance with the given context for every action its parent class
 * lists, picking the registration call by platform level. Any failure goes to
 * ExceptionUtils.report and is not rethrown, so a failed registration never stops the caller.
 */
package com.draronex.push.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import obnerel.li.utils.ExceptionUtils;

/** Keeps the SDK alive: the screen receiver, registered for its actions while the app runs. */
public class AliveReceiver extends ScreenBroadcastReceiver {
    private static final AliveReceiver INSTANCE = new AliveReceiver();

    public static void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            for (String action : getActions()) {
                filter.addAction(action);
            }
            // Only from API 33 does the overload that takes a flag exist; RECEIVER_NOT_EXPORTED
            // means broadcasts from other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(INSTANCE, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(INSTANCE, filter);
            }
        } catch (Exception e) {
            ExceptionUtils.report(e);
        }
    }
}
