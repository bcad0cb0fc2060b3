package obnerel.li.util;

import android.content.Context;

/** Facts about the app itself. */
public class AppUtils {

    protected AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
