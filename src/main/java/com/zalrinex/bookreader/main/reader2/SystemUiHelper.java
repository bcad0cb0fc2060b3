package com.zalrinex.bookreader.main.reader2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Shows and hides the reader's status and navigation bars, and tells what the device has. */
public class SystemUiHelper {
    private static final SystemUiHelper INSTANCE = new SystemUiHelper();

    public static SystemUiHelper getInstance() {
        return INSTANCE;
    }

    /** Lets the content lay out under the bars, so showing them does not move the page. */
    public void applyWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setNavBarVisible(Activity activity, boolean visible) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(visible ? flags & ~hide : flags | hide);
    }

    public boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public boolean isNavBarHidden(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    /** Whether the device's own setting has minimised its navigation bar. */
    public boolean isNavBarMinimal(Context context) {
        return getSystemProp("navigationbar_is_min", context) == 1;
    }

    /** An integer global setting of the device, 0 when it has none. */
    public int getSystemProp(String name, Context context) {
        return Settings.Global.getInt(context.getContentResolver(), name, 0);
    }

    /** 0: no navigation bar, 1: shown, 2: hidden. */
    public int getNavBarState(Activity activity) {
        return !hasNavBar(activity) ? 0 : isNavBarHidden(activity) ? 2 : 1;
    }
}
