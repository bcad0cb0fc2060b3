package obnerel.li.xlib.messaging;

/**
 * Callers get the bound service back from either bind method, typed by the class they ask for, and
 * isBound takes just the Class. The lookups below are the other names under which callers ask.
 */
public interface ClassBinder {
    <T> T bind(Class<T> type);

    <T> T bindWithFallback(Class<T> type, Class<? extends T> fallbackType);

    boolean isBound(Class<?> type);

    <T> T getService(Class<T> type);

    <T> T createInstance(Class<T> type);

    <T> T get(Class<T> type);

    <T> T serviceOf(Class<T> type);

    <T> T getManager(Class<T> type);
}
