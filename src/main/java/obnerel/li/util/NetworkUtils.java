package obnerel.li.util;

import android.content.Context;

/** The app's {@link com.zalrinex.bookreader.util.NetworkUtils} under the library's name. */
public class NetworkUtils extends com.zalrinex.bookreader.util.NetworkUtils {

    public static boolean isConnected(Context context) {
        return !isNetworkUnavailable(context);
    }
}
