package obnerel.li.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import obnerel.li.xlib.factory.ObjectFactory;

/** Another name for {@link obnerel.li.util.JsonMapper}, which also keeps the libraries' own registries. */
public class JsonUtils extends obnerel.li.util.JsonMapper {

    private static final List<ObjectFactory> factories = new CopyOnWriteArrayList<>();

    /** A library's registry of the types it reads from JSON (the push SDK's messages); kept once. */
    public static void addFactory(ObjectFactory factory) {
        if (!factories.contains(factory)) {
            factories.add(factory);
        }
    }
}
