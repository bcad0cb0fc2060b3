package obnerel.li.xlib.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import obnerel.li.xlib.messaging.Dispatcher;
import obnerel.li.xlib.messaging.Registry;

/**
 * Keeps a set of listeners and hands each of them to a {@link Dispatcher}. A listener is held once,
 * however often it is added; listeners may add or remove themselves while being notified.
 */
public class ObservableBase<T> implements Registry<T> {

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    /** Called once after the object is obtained; subclasses that need set-up override it. */
    public void init() {
    }

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    protected void notifyListeners(Dispatcher<T> dispatcher) {
        for (T listener : listeners) {
            dispatcher.dispatch(listener);
        }
    }

    @Override
    public void register(T value) {
        addListener(value);
    }

    @Override
    public void unregister(T value) {
        removeListener(value);
    }

    @Override
    public void flush() {
        listeners.clear();
    }
}
