package obnerel.li;

import com.zalrinex.bookreader.core.CoreContext;

/** Another name for the app's one registry, {@link CoreContext}: create is its lookup. */
public final class ObjectFactory {

    private static final ObjectFactory INSTANCE = new ObjectFactory();

    private ObjectFactory() {
    }

    public static ObjectFactory getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> type) {
        return CoreContext.getServices().createInstance(type);
    }
}
