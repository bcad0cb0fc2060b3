package com.zalrinex.bookreader.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StartupTracker;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.main.selectsex.activity.SelectSexActivity;
import com.zalrinex.bookreader.util.UserPrefs;

/**
 * The launcher. A cold start shows the splash, then goes to the sex choice on the first run (no
 * sex saved yet) or else to the shelf tab. The hot splash (start) is shown over a screen that
 * comes back from the background and only goes back to it.
 */
public class SplashActivity extends BaseActivity {
    public static final long SPLASH_MILLIS = 1500;
    private static final String EXTRA_HOT = "hot";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::next;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra(EXTRA_HOT, true);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowSplash() {
        return false;
    }

    @Override
    protected void initViews() {
        if (!getIntent().getBooleanExtra(EXTRA_HOT, false)) {
            StartupTracker.trackAppLaunch();
        }
        handler.postDelayed(next, SPLASH_MILLIS);
    }

    private void next() {
        if (!getIntent().getBooleanExtra(EXTRA_HOT, false)) {
            if (UserPrefs.getSelectedSex() == UserPrefs.getUnsetSex()) {
                startActivity(new Intent(this, SelectSexActivity.class));
            } else {
                MainActivity.start(this, 0);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
