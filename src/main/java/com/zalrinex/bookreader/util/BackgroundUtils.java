package com.zalrinex.bookreader.util;

import android.app.ActivityManager;

/** Whether the app is in the background, i.e. none of its screens is in front. */
public class BackgroundUtils {

    public static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
