package obnerel.li.util;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;

/** Puts the server's base URL (the system property api_base_url, else the string resource of that name) in front of an API path. */
public class UrlUtil {

    public static String getApiUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return System.getProperty("api_base_url", CoreContext.getContext().getString(R.string.api_base_url)) + path;
    }

    public static String buildUrl(String path) {
        return getApiUrl(path);
    }
}
