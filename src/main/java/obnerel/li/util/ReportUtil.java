package obnerel.li.util;

import org.json.JSONObject;

/** Another name for the app's event log, {@link EventLogger}: trackEvent logs an event. */
public class ReportUtil extends EventLogger {

    public static void trackEvent(String category, String action, JSONObject extra) {
        logEvent(category, action, extra);
    }
}
