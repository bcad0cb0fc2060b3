/*
 * Exercises the ad path in two ways. AdScreen, a CommonActivity subclass, names the book-detail
 * native slot and a container, and records each ad callback it hears in order. Recorder is an
 * AdListener that keeps the failure code and whether a click came. The first test checks the
 * loaded, shown, clicked, closed sequence on a screen; the second loads two banners through
 * GdtAdManager and checks that the first one loaded is served first and does not time out.
 */
package com.zalrinex.profit.china.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.profit.china.ad.api.AdListener;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.baidu.GdtAdManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A screen with the book detail's native slot in its secondary container. */
    public static class AdScreen extends CommonActivity {
        final List<String> heard = new ArrayList<>();
        FrameLayout container;

        @Override
        protected int getLayoutId() {
            return R.layout.layout_no_data;
        }

        @Override
        protected void initViews() {
            // The container is added over the content with a height of 300 px before
            // refreshSecondaryAd asks for the ad, because getSecondaryContainer returns it.
            container = new FrameLayout(this);
            addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    300));
            refreshSecondaryAd();
        }

        @Override
        public AdSlot getSecondaryAdKey() {
            return nativeAdProvider.getAdSlot("android_novel_native_book_detail");
        }

        @Override
        public ViewGroup getSecondaryContainer() {
            return container;
        }

        @Override
        protected void onAdReady(AdSlot adSlot) {
            heard.add("loaded");
            // Calling super keeps the base class's handling of a ready ad after recording it.
            super.onAdReady(adSlot);
        }

        @Override
        protected void onAdCreated(AdSlot adSlot) {
            heard.add("shown");
        }

        @Override
        protected void onAdClicked(AdSlot adSlot) {
            heard.add("clicked");
        }

        @Override
        protected void onAdClosed(AdSlot adSlot) {
            heard.add("closed");
        }
    }

    static class Recorder extends AdListener {
        /**
         * -1 means no failure has been heard.
         */
        int failed = -1;
        boolean clicked;

        @Override
        public void onFailed(int code) {
            failed = code;
        }

        @Override
        public void onClicked() {
            clicked = true;
        }
    }

    @Test
    public void aScreenShowsItsSlotsAdAndHearsItLoadedShownClickedAndClosed() {
        AdScreen screen = Robolectric.buildActivity(AdScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is expected as the container's first child, a TextView reading AD.
        TextView ad = (TextView) screen.container.getChildAt(0);
        assertEquals("AD", ad.getText().toString());
        ad.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click must be followed by a close, after load and show, in exactly this order.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), screen.heard);
    }

    @Test
    public void bannersAreTakenInTheOrderTheyLoadedAndAnAnsweredOneDoesNotTimeOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdtAdManager gdt = new GdtAdManager();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        gdt.loadBanner(activity, "app", "unit", "", first);
        gdt.loadBanner(activity, "app", "unit", "", second);
        // Runs five seconds of looper time so any pending timeout would have fired; first.failed
        // staying -1 then shows the answered banner did not time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, gdt.getAdCount("unit"));
        // pollView takes the banner loaded first, so the click reaches the first listener and not
        // the second.
        gdt.pollView("unit").performClick();
        assertTrue(first.clicked);
        assertFalse(second.clicked);
        assertEquals(-1, first.failed);
    }
}
