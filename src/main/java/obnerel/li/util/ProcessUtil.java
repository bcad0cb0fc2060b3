/*
 * Finds the current process's name. On Android P and later it first asks
 * Application.getProcessName; otherwise it matches this process id against the activity manager's
 * list of running processes.
 */
package obnerel.li.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/** The name of the process this code runs in ("" when the system can't tell). */
public class ProcessUtil {

    protected ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        // A non-empty name from the system is returned at once; with no context there is no
        // fallback, so a missing name becomes "".
        if (!TextUtils.isEmpty(name) || context == null) {
            return name == null ? "" : name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The service or its list may be unavailable, and either case falls through to the empty
        // result.
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when no entry's pid matches or the list was null.
        return "";
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }
}
