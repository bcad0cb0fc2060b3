package obnerel.li.xlib.factory;

import java.util.Map;

import obnerel.li.xlib.impl.ClassBinderImpl;
import obnerel.li.xlib.intf.IXObject;

/**
 * A registry of its own for a library (the push SDK): the lookup of {@link ClassBinderImpl}, served
 * from the map {@code classMap} that the subclass fills instead of {@code bindingMap}.
 */
public abstract class ObjectFactory extends ClassBinderImpl {

    protected Map<Class<?>, BindingEntry> classMap;

    public static class ClassEntry extends BindingEntry {
        public ClassEntry(Class<?>[] types, IXObject[] instances) {
            super(types, instances);
        }
    }

    @Override
    public boolean isBound(Class<?> type) {
        bindingMap = classMap;
        return super.isBound(type);
    }

    @Override
    public <T> T getService(Class<T> type) {
        bindingMap = classMap;
        return super.getService(type);
    }
}
