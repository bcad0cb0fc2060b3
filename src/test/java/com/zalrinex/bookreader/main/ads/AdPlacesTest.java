package com.zalrinex.bookreader.main.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.SplashActivity;
import com.zalrinex.bookreader.util.UserPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad places of the screens, on the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacesTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theSplashShowsItsAdAndGoesOnWhenTheAdCloses() {
        UserPrefs.saveSelectedSex(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        idle(4000);
        assertFalse(splash.isFinishing());
        // the stand-in's splash counts down five seconds, less than the splash's longest wait
        idle(1000);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
