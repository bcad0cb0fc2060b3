package obnerel.li.utils;

import android.content.Context;

/** Whether the app can take ads now: it has a context and a network. */
public class ContextUtils {

    public static boolean isReady(Context context) {
        return context != null && obnerel.li.util.NetworkUtils.isConnected(context);
    }
}
