package obnerel.li.utils;

/** Another name for the app's event log, {@link obnerel.li.util.EventLogger}. */
public class StatsHelper extends obnerel.li.util.EventLogger {
}
