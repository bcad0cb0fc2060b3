package obnerel.li.xlib.impl;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.xlib.messaging.ClassBinder;

/**
 * A registry of bindings from a key class to the class that does its work. An entry that holds an
 * instance slot gives one lazily made instance for every lookup, shared by all keys bound to the
 * same class; an entry without one (instances null) gives a fresh object each time. A key that is
 * not bound fails loudly.
 */
public abstract class ClassBinderImpl implements ClassBinder {

    protected Map<Class<?>, BindingEntry> bindingMap;

    private final Map<Class<?>, Object> singletons = new HashMap<>();

    public static class BindingEntry {
        final Class<?>[] types;
        final Object[] instances;

        public BindingEntry(Class<?>[] types, Object[] instances) {
            this.types = types;
            this.instances = instances;
        }
    }

    @Override
    public <T> T bind(Class<T> type) {
        return getService(type);
    }

    @Override
    public <T> T bindWithFallback(Class<T> type, Class<? extends T> fallbackType) {
        return isBound(type) ? getService(type) : getService(fallbackType);
    }

    @Override
    public boolean isBound(Class<?> type) {
        return bindingMap.containsKey(type);
    }

    @Override
    public <T> T getService(Class<T> type) {
        BindingEntry entry = bindingMap.get(type);
        if (entry == null) {
            throw new IllegalStateException("unbound: " + type.getName());
        }
        if (entry.instances == null) {
            return type.cast(newInstance(entry.types[0]));
        }
        synchronized (singletons) {
            Object instance = singletons.get(entry.types[0]);
            if (instance == null) {
                instance = newInstance(entry.types[0]);
                singletons.put(entry.types[0], instance);
            }
            return type.cast(instance);
        }
    }

    @Override
    public <T> T createInstance(Class<T> type) {
        return getService(type);
    }

    @Override
    public <T> T get(Class<T> type) {
        return getService(type);
    }

    @Override
    public <T> T serviceOf(Class<T> type) {
        return getService(type);
    }

    @Override
    public <T> T getManager(Class<T> type) {
        return getService(type);
    }

    private static Object newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }
}
