/*
 * Exercises the reading screen end to end under Robolectric with native graphics, opening book 101
 * against the server that StubServer.startOnce brings up. setUp sets the core context to the
 * application and clears the ReadConfig and PrefsStore singletons. It then fixes the text size at
 * 30. open starts ReadActivity through startFromContext and waits, using await, until the reader
 * shows page text. tap sends a down and up at one point, then drains the looper. ReaderAdsTest and
 * ReaderExtrasTest reuse open, await and tap.
 */
package com.zalrinex.bookreader.main.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dramebex.reader.settings.BackgroundTheme;
import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.util.PrefsStore;
import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.database.BookDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startOnce();
        CoreContext.setContext(RuntimeEnvironment.getApplication());
        newProcess();
        // the stand-in's chapters are a few lines long: the largest size gives them several pages
        ReadConfig.getInstance().setTextSize(30);
        ReadConfig.getInstance().setFirstGuideKey(1);
    }

    /** What a new process sees: the settings made again over this test's preferences. */
    private static void newProcess() throws Exception {
        // Each class keeps its singleton in a static field named instance. Nulling both drops the
        // in-memory settings, so reopen tests see only what was stored to this test's preferences.
        for (Class<?> type : new Class<?>[]{ReadConfig.class, PrefsStore.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Polls the condition for up to 10000 ms of wall time, failing with "timed out" after that.
     * Between tries it drains the main looper and pauses 10 ms. Other threads get real time to
     * run, and whatever they post runs on the next idle.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
    }

    /** Lets the time pass, on the wall clock and on the looper's. */
    private static void pause(long millis) {
        // Thread.sleep lets real time pass for other threads, and SystemClock.sleep advances the
        // Robolectric clock by the same amount, so posted delays come due too.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than a shorter wait.
            throw new AssertionError(e);
        }
        SystemClock.sleep(millis);
    }

    /** Opens book 101 as the shelf does and waits for its first page of text. */
    static ActivityController<ReadActivity> open() {
        // Only the id and title are set and nothing here stores the book. The add-to-shelf test
        // relies on that when it first finds no stored entry for 101.
        CollBookBean book = new CollBookBean();
        book.set_id("101");
        book.setTitle("The Salt Sword");
        ReadActivity.startFromContext(RuntimeEnvironment.getApplication(), book, false, "shelf", "", "", "0");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        ReaderView reader = controller.get().findViewById(R.id.reader_view);
        // setup returns before the chapter is shown, so open polls until the page text is
        // non-empty.
        await(() -> !reader.getPageText().isEmpty());
        return controller;
    }

    static void tap(ReaderView reader, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point, at y 100, so the reader gets a tap, not a
        // drag; the idle then runs what the tap posted.
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRight(ReaderView reader) {
        // width - 1 is the rightmost pixel, and the tests expect a tap there to turn forward.
        tap(reader, reader.getWidth() - 1);
    }

    @Test
    public void openingShowsChapterOnesFirstPageAndARightTapTheNext() {
        ReaderView reader = open().get().findViewById(R.id.reader_view);
        String first = reader.getPageText();
        assertTrue(first, first.startsWith("The Forge by the Shore\nTam worked"));
        tapRight(reader);
        String second = reader.getPageText();
        assertNotEquals(first, second);
        // After one turn the chapter index is still 0, so at size 30 chapter one has at least two
        // pages.
        assertEquals(0, reader.getReaderManager().getReadPosition().getChapterIndex());
        // The second page's first line must be part of the chapter's first paragraph, so
        // pagination split that text instead of skipping it.
        assertTrue(second, "Tam worked the bellows until the salt glowed white. The village had sent him away, but the sea had not."
                .contains(second.trim().split("\n")[0]));
    }

    @Test
    public void theLastPageOfAChapterTurnsToTheNextChapter() {
        ReaderView reader = open().get().findViewById(R.id.reader_view);
        int pages = 0;
        // Turns pages until the chapter index leaves 0, waiting each time for the text to change.
        // The cap of 20 stops a reader that never advances. pages > 1 afterward proves chapter one
        // had several pages.
        while (reader.getReaderManager().getReadPosition().getChapterIndex() == 0) {
            String shown = reader.getPageText();
            tapRight(reader);
            await(() -> !reader.getPageText().equals(shown));
            assertTrue(++pages < 20);
        }
        assertTrue(pages > 1);
        assertEquals(1, reader.getReaderManager().getReadPosition().getChapterIndex());
        assertTrue(reader.getPageText(), reader.getPageText().startsWith("A Blade That Tastes of Rain"));
    }

    @Test
    public void aSmallerFontRepaginatesAndStaysAfterReopening() throws Exception {
        ReadActivity activity = open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        String before = reader.getPageText();
        // Five clicks from size 30 must end at 25, one step per click; each click is followed by a
        // 110 ms pause on both clocks.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.read_setting_tv_font_minus).performClick();
            pause(110);
        }
        assertEquals(25, ReadConfig.getInstance().getTextSize());
        // A smaller font fits more characters, so the first page's text must get longer.
        assertTrue(reader.getPageText().length() > before.length());

        // Once the singletons are dropped, the reopened screen must read size 25 back and show
        // "25" in the font label.
        newProcess();
        ReadActivity again = open().get();
        assertEquals(25, ReadConfig.getInstance().getTextSize());
        assertEquals("25", ((TextView) again.findViewById(R.id.read_setting_tv_font)).getText().toString());
    }

    @Test
    public void fontSizeChangesKeepThePageThatHoldsTheTextReadBefore() {
        ReadActivity activity = open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        // Waits until the fl_container frame below the reader has a height before any size is set.
        await(() -> activity.findViewById(R.id.fl_container).getHeight() > 0);
        reader.setTextSize(18);
        StringBuilder chapter = new StringBuilder();
        // At size 18 this walks chapter 1 with goTo, appending each page's text. It stops once
        // goTo no longer lands on the requested page or a page is empty, so chapter ends up
        // holding the chapter as laid out.
        reader.getReaderManager().goTo(1, 0);
        await(() -> reader.getReaderManager().getReadPosition().getChapterIndex() == 1);
        for (int page = 0; reader.getReaderManager().getReadPosition().getPage() == page && !reader.getPageText().isEmpty(); page++) {
            chapter.append(reader.getPageText());
            reader.getReaderManager().goTo(1, page + 1);
        }
        // read is the offset of page 1's text within the chapter: the text in view before the size
        // changes.
        reader.getReaderManager().goTo(1, 1);
        int read = chapter.indexOf(reader.getPageText());
        // After three changes ending at 30, the page shown must start at or before read and run
        // past it. Example: read 500 and a page covering 420 to 700 pass, since 420 ≤ 500 < 700.
        for (int size : new int[]{20, 10, 30}) {
            reader.setTextSize(size);
        }
        String shown = reader.getPageText();
        int start = chapter.indexOf(shown);
        assertTrue(start + " " + shown, start >= 0 && start <= read && read < start + shown.length());
    }

    @Test
    public void theVolumeDownKeyTurnsToTheNextPage() {
        ReadActivity activity = open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        String first = reader.getPageText();
        // Both the down and the up of volume-down must be consumed, and afterward the read
        // position is page 2.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(2, reader.getReaderManager().getReadPosition().getPage());
        assertNotEquals(first, reader.getPageText());
    }

    @Test
    public void theMenusNightButtonSwitchesNightModeAndItStaysAfterReopening() throws Exception {
        ReadActivity activity = open().get();
        // The night button sets night mode, and its label turns to the day string, the switch it
        // now offers.
        activity.findViewById(R.id.menu_tv_night).performClick();
        assertTrue(ReadConfig.getInstance().isNightMode());
        assertEquals(activity.getString(R.string.read_menu_day),
                ((TextView) activity.findViewById(R.id.menu_tv_night)).getText().toString());

        newProcess();
        ReadActivity again = open().get();
        assertTrue(ReadConfig.getInstance().isNightMode());
        assertEquals(activity.getString(R.string.read_menu_day),
                ((TextView) again.findViewById(R.id.menu_tv_night)).getText().toString());
    }

    @Test
    public void leavingAndReopeningResumesAtTheSamePage() {
        ActivityController<ReadActivity> controller = open();
        ReaderView reader = controller.get().findViewById(R.id.reader_view);
        tapRight(reader);
        String page = reader.getPageText();
        // Runs the full pause, stop and destroy that leaving runs; the reopened screen must then
        // show the same page text.
        controller.pause().stop().destroy();

        ReaderView again = open().get().findViewById(R.id.reader_view);
        assertEquals(page, again.getPageText());
    }

    @Test
    public void leavingAnUnshelvedBookAndChoosingAddPutsItOnTheShelf() {
        ReadActivity activity = open().get();
        // At first 101 is not stored; back must show the exit dialog, and its join button must
        // store the book and finish the screen.
        assertNull(BookDatabase.getInstance().getCollBook("101"));
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReadExitDialog && dialog.isShowing());
        dialog.findViewById(R.id.read_exit_tv_join).performClick();
        assertNotNull(BookDatabase.getInstance().getCollBook("101"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTheMenuOpenClosesOnlyTheMenu() {
        ReadActivity activity = open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        // A tap in the middle opens the top menu instead of turning a page.
        tap(reader, reader.getWidth() / 2f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.abl_top_menu).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.abl_top_menu).getVisibility());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReadExitDialog);
    }

    @Test
    public void choosingABackgroundLeavesTheReaderInDayMode() {
        ReadActivity activity = open().get();
        // Runs once in day mode and once after switching to night. Both times, picking the third
        // background must set that theme and leave night mode off.
        for (boolean night : new boolean[]{false, true}) {
            if (night) {
                activity.findViewById(R.id.menu_tv_night).performClick();
                assertTrue(ReadConfig.getInstance().isNightMode());
            }
            activity.findViewById(R.id.menu_tv_setting).performClick();
            // Drained so the settings panel's list has laid out its items before the holder at
            // position 2 is fetched.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView backgrounds = activity.findViewById(R.id.read_setting_rv_bg);
            backgrounds.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals(BackgroundTheme.values()[2], ReadConfig.getInstance().getBackground());
            assertFalse("night " + night, ReadConfig.getInstance().isNightMode());
        }
    }

    @Test
    public void theSettingsPanelBuiltAtNightMarksTheCheckedPageModeInBlue() {
        // Night mode is on before open, so the settings panel is first built at night; the checked
        // page mode, cover, must use the checked blue.
        ReadConfig.getInstance().setNightMode(true);
        ReadActivity activity = open().get();
        TextView cover = activity.findViewById(R.id.read_setting_rb_cover);
        assertEquals(activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue), cover.getCurrentTextColor());
    }
}
