package obnerel.li.util;

import com.zalrinex.bookreader.util.CrashReporter;

/** Caught failures go to the app's {@link CrashReporter}; events to the {@link EventLogger}. */
public class LogUtils {

    protected LogUtils() {
    }

    public static void logException(Throwable e) {
        CrashReporter.reportError(e, "");
    }

    public static void logEvent(String category, String action, org.json.JSONObject extra) {
        EventLogger.logEvent(category, action, extra);
    }
}
