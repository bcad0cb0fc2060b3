/*
 * Sends novel records and the activation event through StatsReporter; the activation event is sent
 * only when the app state and the activation data allow it.
 */
package com.zalrinex.bookreader.analytics;

import org.json.JSONObject;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.activation.ActivationInfo;

import obnerel.li.util.AppState;
import obnerel.li.util.StatsReporter;

public class NovelStats {

    /**
     * Every call queues the record under "novel" with addRecord and then calls StatsReporter.flush
     * straight away.
     */
    public static void reportNovel(JSONObject extra) {
        StatsReporter.addRecord("novel", extra);
        StatsReporter.flush();
    }

    /**
     * Activation is reported only when AppState.getState() equals 4099, getData() returns non-null
     * and shouldReport() is true. The ActivationInfo comes from CoreContext's service factory on
     * every call.
     */
    public static void reportActivate() {
        if (4099 == AppState.getState()) {
            ActivationInfo activationInfo = (ActivationInfo) CoreContext.getServices()
                    .createInstance(ActivationInfo.class);
            JSONObject extra = activationInfo.getData();
            if (extra != null && activationInfo.shouldReport()) {
                StatsReporter.reportEvent("activate", extra);
            }
        }
    }


}
