package obnerel.li.utils;

import com.zalrinex.bookreader.util.CrashReporter;

/** Reports a caught failure through the app's {@link CrashReporter}. */
public class ExceptionUtils {

    public static void report(Exception e) {
        report("", e);
    }

    public static void report(String where, Exception e) {
        CrashReporter.reportError(e, where);
    }
}
