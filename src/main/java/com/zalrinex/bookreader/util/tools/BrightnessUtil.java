package com.zalrinex.bookreader.util.tools;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/** The screen brightness, 0 to 255: the system's, and the one a screen's window asks for. */
public class BrightnessUtil {

    public static int getBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(brightness, 255)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
