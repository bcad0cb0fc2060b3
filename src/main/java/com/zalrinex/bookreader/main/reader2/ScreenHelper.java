package com.zalrinex.bookreader.main.reader2;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** A full-screen window on a screen with a cutout: its content lays out beside the cutout, and moves below it. */
public class ScreenHelper {
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the screen has a cutout, which would cover the top of a full-screen window's content. */
    public boolean needsTopOffset(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && activity.getWindowManager().getDefaultDisplay().getCutout() != null;
    }

    public void setupWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
