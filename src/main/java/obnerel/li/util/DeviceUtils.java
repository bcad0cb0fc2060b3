package obnerel.li.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** Facts about the device. */
public class DeviceUtils {

    protected DeviceUtils() {
    }

    /** The device's Android id; "" when the system gives none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
