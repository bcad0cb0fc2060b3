/*
 * Checks how the reader shares the screen with the banner frame, under native graphics. Page text
 * and footer must stay above the banner at two font sizes, and closing a reward video must start
 * an ad-free time that hides it. Both tests open book 101 with ReadActivityTest.open and reuse its
 * await and tap. Here setUp only starts the server; it does not reset the settings singletons as
 * ReadActivityTest does.
 */
package com.zalrinex.bookreader.main.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.util.AdViewFactory;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/** The reader's banner and the ad-free time a reward video gives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAdsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startOnce();
    }

    @Test
    public void everyLineAndTheFooterShowAboveTheBannerAtTheDefaultAndTheLargestFontSize() {
        ReadActivity activity = ReadActivityTest.open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        View banner = activity.findViewById(R.id.fl_container);
        ReadActivityTest.await(() -> banner.getHeight() > 0);
        // For each size the reader is drawn into a bitmap, and the top-left pixel is taken as the
        // background. lowestInk ends as the row of the last pixel that differs from it; at width
        // 1080, index 1,620,000 gives row 1500.
        for (int size : new int[]{18, 40}) {
            reader.setTextSize(size);
            Bitmap page = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
            reader.draw(new Canvas(page));
            int[] pixels = new int[page.getWidth() * page.getHeight()];
            page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
            int lowestInk = 0;
            for (int i = 0; i < pixels.length; i++) {
                lowestInk = pixels[i] != pixels[0] ? i / page.getWidth() : lowestInk;
            }
            // The ink must reach below three quarters of the reader's height, which shows the
            // footer was drawn, yet stop above the banner's top.
            assertTrue(size + ": ink down to " + (reader.getTop() + lowestInk) + ", the banner from " + banner.getTop(),
                    lowestInk > reader.getHeight() * 3 / 4 && reader.getTop() + lowestInk < banner.getTop());
        }
    }

    @Test
    public void aRewardVideosCloseStartsTheAdFreeTimeThatHidesTheBanner() {
        ReadActivity activity = ReadActivityTest.open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        ViewGroup banner = activity.findViewById(R.id.fl_container);
        ReadActivityTest.await(() -> banner.getChildCount() > 0);
        ReadActivityTest.tap(reader, reader.getWidth() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The reward video slot is preloaded and polled until its data arrives, then shown. Its
        // close must leave a non-zero reward_video_close_time in the default preferences.
        AdSlot video = AppContext.getInstance().getService(NativeAdProvider.class).getAdSlot("reward_video");
        AdViewFactory.preloadAd(video, "reader");
        ReadActivityTest.await(() -> video.getData() != null);
        ((TTRewardVideoAd) video.getData()).showRewardVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("reward_video_close_time", 0) > 0);

        // The banner is checked again only after another page turn, and by then it must be gone.
        ReadActivityTest.tap(reader, reader.getWidth() - 1);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
