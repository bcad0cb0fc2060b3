package obnerel.li;

import android.content.Context;

import com.zalrinex.bookreader.core.CoreContext;

/** Another name for the app's context, held by {@link CoreContext}. */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return CoreContext.getContext();
    }
}
