package com.zalrinex.bookreader.main.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
    public void aRewardVideosCloseStartsTheAdFreeTimeThatHidesTheBanner() {
        ReadActivity activity = ReadActivityTest.open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        ViewGroup banner = activity.findViewById(R.id.fl_container);
        ReadActivityTest.await(() -> banner.getChildCount() > 0);
        ReadActivityTest.tap(reader, reader.getWidth() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdSlot video = ((NativeAdProvider) AppContext.getInstance().getService(NativeAdProvider.class)).getAdSlot("reward_video");
        AdViewFactory.preloadAd(video, "reader");
        ReadActivityTest.await(() -> video.getData() != null);
        ((TTRewardVideoAd) video.getData()).showRewardVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("reward_video_close_time", 0) > 0);

        ReadActivityTest.tap(reader, reader.getWidth() - 1);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
