/*
 * Follows the start flow. The splash shows for SPLASH_MILLIS and finishes, then goes to the sex
 * choice on a first run or to the main screen once a sex is saved. The main screen picks its tab
 * from the tab extra, including one delivered to a running instance. On a first start a StubServer
 * version check brings the update dialog, and after its cancel the entry pop-up. Coming back after
 * BACKGROUND_MILLIS in the background shows one hot splash. Started screens are read from
 * Robolectric's queue of started intents, one per read, in start order.
 */
package com.zalrinex.bookreader.main;

import static com.zalrinex.bookreader.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.splash.SplashConfig;
import com.zalrinex.bookreader.main.selectsex.activity.SelectSexActivity;
import com.zalrinex.bookreader.util.RecommendBooks;
import com.zalrinex.bookreader.util.UserPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Shows the splash for its time and returns the screen it went on to (null: none). */
    private static Intent afterSplash(Intent splash) {
        // A null intent is a cold start; the hot-splash test passes the intent the main screen
        // started.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));
        // The splash must finish itself once its time is up.
        assertTrue(controller.get().isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean tabSelected(MainActivity main, int id) {
        return main.findViewById(id).isSelected();
    }

    private static boolean pageShown(MainActivity main, String tag) {
        // Idling first lets pending fragment transactions commit before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A page counts as shown only when it is added and not hidden.
        return page != null && page.isAdded() && !page.isHidden();
    }

    @Test
    public void coldStartReachesMainOnTheShelfTab() {
        UserPrefs.saveSelectedSex(1);
        Intent next = afterSplash(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(tabSelected(main, R.id.main_tab_shelf));
        assertTrue(pageShown(main, "shelf"));
    }

    /** The first run's sex choice, boy: returns the finishing choice screen. */
    private static SelectSexActivity chooseBoy(Intent next) {
        assertEquals(SelectSexActivity.class.getName(), next.getComponent().getClassName());
        SelectSexActivity select = Robolectric.buildActivity(SelectSexActivity.class, next).setup().get();
        select.findViewById(R.id.select_sex_boy_ll).performClick();
        // ButterKnife takes one click a frame
        shadowOf(Looper.getMainLooper()).idle();
        // After the boy choice is saved as sex 1, next finishes the choice screen and starts the
        // main screen on tab 0.
        select.findViewById(R.id.select_sex_next_tv).performClick();
        return select;
    }

    /** Runs the main looper, with the server's answers coming in, until the latest dialog holds the view. */
    private static Dialog awaitDialogWith(int viewId) throws InterruptedException {
        Dialog dialog = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Gives null until the newest dialog is showing and holds the view, so await keeps the
            // looper running until then.
            return latest != null && latest.isShowing() && latest.findViewById(viewId) != null ? latest : null;
        });
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    @Test
    public void firstRunPassesThroughTheSexChoiceAndKeepsIt() {
        SelectSexActivity select = chooseBoy(afterSplash(null));
        assertEquals(1, UserPrefs.getSelectedSex());
        assertTrue(select.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(MainActivity.EXTRA_TAB, -1));
        // the next cold start goes straight to the main screen
        assertEquals(MainActivity.class.getName(), afterSplash(null).getComponent().getClassName());
    }

    @Test
    public void theFirstStartOffersANewerVersionOnTheMainScreenAndAfterLaterTheEntryPopup() throws Exception {
        StubServer.startOnce();
        // as in a new process, the pop-ups wait for the version check (an earlier test in this one ended it)
        RecommendBooks.setWaitingForVersionCheck(true);
        Application app = RuntimeEnvironment.getApplication();
        // the stand-in's version is newer than the one installed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        chooseBoy(afterSplash(null));
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Cancelling the optional update is what lets the boutique pop-up show next.
        awaitDialogWith(R.id.update_cancel_tv).findViewById(R.id.update_cancel_tv).performClick();
        awaitDialogWith(R.id.view_recycler_dialog_boutique);
    }

    @Test
    public void startOnARunningMainShowsTheStoreTab() {
        UserPrefs.saveSelectedSex(2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Asks the running main screen for tab 1 and delivers the started intent through
        // newIntent. The store tab and the "shop" page must then be shown, and the shelf tab and
        // page not.
        MainActivity.start(controller.get(), 1);
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(tabSelected(controller.get(), R.id.main_tab_store));
        assertFalse(tabSelected(controller.get(), R.id.main_tab_shelf));
        assertTrue(pageShown(controller.get(), "shop"));
        assertFalse(pageShown(controller.get(), "shelf"));
    }

    @Test
    public void aScreenBackFromTheBackgroundShowsOneHotSplashThatGoesBack() {
        UserPrefs.saveSelectedSex(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Clears any intent the main screen started on setup, so the later read sees only the
        // splash.
        shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop();
        // Stays in the background for BACKGROUND_MILLIS before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashConfig.BACKGROUND_MILLIS));
        controller.restart().start().resume();
        Intent splash = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // the splash goes back to its caller and starts nothing, and the return starts no other
        assertNull(afterSplash(splash));
        // A return with no time in the background starts no second splash.
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
