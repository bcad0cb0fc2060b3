package obnerel.li.util;

/** Another name for the app's event log, {@link EventLogger}. */
public class StatsLogger extends EventLogger {
}
