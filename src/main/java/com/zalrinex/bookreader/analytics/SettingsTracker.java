/*
 * Sends a settings action to MobclickAgent as a label, then logs it through EventLogger with no
 * parameter object.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import obnerel.li.util.EventLogger;

public class SettingsTracker {
    public static void trackSettingsAction(String action) {
        MobclickAgent.onEvent(CoreContext.getContext(), "settings", action);
        EventLogger.logEvent("settings", action, null);
    }
}
