package obnerel.li.xlib.messaging;

/**
 * Callers get a Binding back from either bind method, and isBound takes just the Class.
 */
public interface ClassBinder {
    Binding bind(Class<?> type);

    Binding bindWithFallback(Class<?> type, Class<?> fallbackType);

    boolean isBound(Class<?> type);
}
