package com.zalrinex.bookreader.main.reader2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zalrinex.bookreader.core.CoreContext;

/** Whether the device draws a navigation bar, and how tall it is. */
public class NavBarHelper {

    private static final NavBarHelper INSTANCE = new NavBarHelper();

    public static NavBarHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /** The screen's full height less the height the app is given (displayHeight). */
    public int getNavBarHeight(int displayHeight) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) CoreContext.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return Math.max(0, metrics.heightPixels - displayHeight);
    }
}
