/*
 * Returns the device's model name as the system build reports it.
 */
package obnerel.li.device;

import android.os.Build;

/** The device's make. */
public class DeviceInfo {
    public static String getModel() {
        return Build.MODEL;
    }
}
