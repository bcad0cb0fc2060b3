/*
 * Reports a bottom-tab selection to Umeng as a "bottom_tab" event labelled with the tab string,
 * and to StatsReporter with that tab as the event name and a null payload.
 */
package com.zalrinex.bookreader.analytics;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;

import obnerel.li.util.StatsReporter;

public class BottomTabStats {
    public static void reportTab(String tab) {
        MobclickAgent.onEvent(CoreContext.getContext(), "bottom_tab", tab);
        StatsReporter.report("bottom_tab", tab, null);
    }
}
