package obnerel.li.utils;

/** Another name for the app's event log, {@link obnerel.li.util.EventLogger}. */
public class EventLogger extends obnerel.li.util.EventLogger {
}
