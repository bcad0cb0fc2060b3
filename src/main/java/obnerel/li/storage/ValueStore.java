package obnerel.li.storage;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.PrefsUtil;

/** The library's key-value store, kept in the app's "value_store" preferences. */
public class ValueStore {

    public static void put(String key, Object value) {
        PrefsUtil.put(CoreContext.getContext(), key, value, "value_store");
    }
}
