/*
 * Robolectric tests for where ads appear: the splash screen's ad container, an ad row placed in
 * the store list at the position StoreConfig gives, and a NativeAdProvider slot that is filled by
 * a second ad unit when the first returns nothing. Each test starts from the StubServer set up for
 * the class. Each test controls time by advancing the paused main looper through idle or
 * runOneTask, never by sleeping. The tall w360dp-h1600dp screen lets the store list lay out more
 * rows at once. This matters because findViewHolderForAdapterPosition only finds rows that are
 * laid out.
 */
package com.zalrinex.bookreader.main.ads;

import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.store.StoreConfig;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.SplashActivity;
import com.zalrinex.bookreader.main.store.adapter.StoreAdapter;
import com.zalrinex.bookreader.main.store.viewholder.StoreAdViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/** The ad places of the screens, on the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AdPlacesTest {

    /**
     * Each test class here opens with the same StubServer.startOnce call, so these screens all
     * talk to that server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task due by then;
     * idle(0) runs only the tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the text of the first child of the row's ad container when that child is a TextView,
     * otherwise null. A null row also gives null, so the assert reports a mismatch rather than
     * throwing a NullPointerException.
     */
    private static String adText(View row) {
        View ad = row == null ? null : ((ViewGroup) row.findViewById(R.id.store_ad_container_fl)).getChildAt(0);
        return ad instanceof TextView ? ((TextView) ad).getText().toString() : null;
    }

    /**
     * Timing traced: idle(0) attaches the ad, at 4000 ms the splash is still open, and after 1000
     * ms more (5000 ms in all) the ad has closed, the splash finishes and MainActivity is the next
     * started activity.
     */
    @Test
    public void theSplashShowsItsAdAndGoesOnWhenTheAdCloses() {
        UserPrefs.saveSelectedSex(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the tasks posted during setup, so the ad view is in the container before it is
        // read.
        idle(0);
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        idle(4000);
        assertFalse(splash.isFinishing());
        // the stand-in's splash counts down five seconds, less than the splash's longest wait
        idle(1000);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity hands back the intent the shadow application recorded for the
        // activity the splash started.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStorePageGetsAnAdRowAtItsConfiguredPosition() throws Exception {
        UserPrefs.saveSelectedSex(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_store).performClick();
        idle(0);
        RecyclerView store = main.findViewById(R.id.store_frag_recycler);
        // The ad position comes from the StoreConfig service rather than a literal, so the test
        // follows whatever the config says.
        int position = CoreContext.getServices().getService(StoreConfig.class).getInsertPosition();
        // The store list fills only after the click and the server's answer, so this polls until
        // the row at that position is bound as an ad row.
        waitFor(() -> store.findViewHolderForAdapterPosition(position) instanceof StoreAdViewHolder);
        // Checks the adapter's item at the same position as well as the view holder, so the data
        // and the bound row agree.
        assertEquals(6, ((StoreAdapter) store.getAdapter()).getItems().get(position).getType());
        assertEquals("AD", adText(store.findViewHolderForAdapterPosition(position).itemView));
    }

    @Test
    public void aSlotWhoseFirstNetworkFailsIsFilledByTheNext() {
        // The current NetworkInfo is kept so it can be put back once the first unit has failed; a
        // null active network makes the device look offline.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        NativeAdProvider ads = new NativeAdProvider();
        AdSlot slot = ads.getAdSlot("android_novel_native_last_page");
        ads.refresh(slot);
        // the registry asks the GDT unit first, which answers no ad while offline
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(network).setActiveNetworkInfo(online);
        idle(0);
        // the ByteDance unit, asked next, fills the slot
        assertTrue(slot.getData() instanceof View);
        assertFalse(slot.getData() instanceof NativeExpressADView);
    }
}
