package com.zalrinex.bookreader.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StartupTracker;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.main.selectsex.activity.SelectSexActivity;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.profit.china.ad.api.AdSlot;

/**
 * The launcher. A cold start shows the splash with its ad, then goes to the sex choice on the first
 * run (no sex saved yet) or else to the shelf tab. The hot splash (start) is shown over a screen
 * that comes back from the background and only goes back to it. Either goes on when the ad closes
 * or fails, and after {@link #SPLASH_MILLIS} at the latest.
 */
public class SplashActivity extends BaseActivity {
    public static final long SPLASH_MILLIS = 6000;
    private static final String AD_SLOT = "android_novel_splash";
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
        nativeAdProvider.showSplash(this, (ViewGroup) findViewById(R.id.splash_ad_container),
                nativeAdProvider.getAdSlot(AD_SLOT));
    }

    @Override
    protected void onAdFailed(AdSlot adSlot) {
        onAdClosed(adSlot);
    }

    @Override
    protected void onAdClosed(AdSlot adSlot) {
        if (adSlot != null && AD_SLOT.equals(adSlot.getSlotName())) {
            next();
        }
    }

    private void next() {
        if (isFinishing()) {
            return;
        }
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
