package obnerel.li.util;

import org.json.JSONObject;

/** Another name for the app's event log, {@link EventLogger}: report logs an event. */
public class StatsReporter extends EventLogger {

    public static void report(String category, String action, JSONObject extra) {
        logEvent(category, action, extra);
    }
}
