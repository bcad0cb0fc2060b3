/*
 * Robolectric tests of the bookshelf tab inside MainActivity, run against the stub server. Before
 * each test, setUp points CoreContext at the test application, flushes the shelf store and records
 * the day's entry pop-up as shown. Each test then seeds state (saved books, a signed-in user with
 * a pending cloud shelf, or a check-in record) and opens the shelf through openShelf, which waits
 * for the grid to show a given number of cells. The tests check titles, saved ids and which
 * activities were started. tearDown destroys the MainActivity that openShelf built, so every test
 * must call openShelf.
 */
package com.zalrinex.bookreader.main.shelf;

import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.signIn.SignDetailBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.core.signin.intf.AdSwitchConfig;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.my.activity.ReadingRecordActivity;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.search.activity.SearchActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.webview.WebViewActivity;
import com.zalrinex.bookreader.util.RecommendBooks;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.UserPrefs;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root view of the shelf fragment, set by openShelf; tests find the shelf's buttons and lists
     * through it.
     */
    private View shelf;
    /**
     * Assigned only in openShelf and destroyed in tearDown.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    /**
     * Each shelf that hears the one shelf store turns its list around in place, so screens that other
     * test classes left open are taken off it first: only this test's shelf hears it.
     */
    @Before
    public void setUp() {
        CoreContext.setContext(app);
        ((ObservableBase<?>) CoreContext.getServices().getService(BookshelfStore.class)).flush();
        // today's entry pop-up has been shown already: one left open on a closed screen would be laid
        // out again by the next test's frames
        RecommendBooks.recordEntryShown();
    }

    /** The shelf store is one for the app: a closed screen stops hearing it. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Saves a book with only an id and a title; the shelf's cells take their titles from these.
     */
    private static void save(String id, String title) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle(title);
        BookDatabase.getInstance().saveCollBook(book);
    }

    /** The shelf tab's grid once it shows count cells. */
    private RecyclerView openShelf(int count) throws InterruptedException {
        // MainActivity is built with an explicit intent. The shelf is the fragment tagged "shelf",
        // and the wait is on its grid's child count. The count includes the trailing add tile, so
        // two saved books give 3.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        shelf = main.getSupportFragmentManager().findFragmentByTag("shelf").getView();
        RecyclerView grid = shelf.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() == count);
        return grid;
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every cell, the add tile included, has a tv_book_name; its text is read in child
            // order.
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_book_name)).getText().toString());
        }
        return titles;
    }

    private static List<String> savedIds() {
        return BookDatabase.getInstance().getBookIds();
    }

    @Test
    public void savedBooksShowWithTheAddTileAndABookOpensTheReader() throws Exception {
        save("101", "The Salt Sword");
        save("203", "The Silk Road Scribe");
        RecyclerView grid = openShelf(3);
        // The books come in the order they were saved, with the add tile last.
        assertEquals(Arrays.asList("The Salt Sword", "The Silk Road Scribe", "添加喜欢的书籍"), titles(grid));

        // Tapping a book cell starts the reader.
        grid.getChildAt(1).performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void deletingTheTickedBookLeavesTheOtherInTheDatabase() throws Exception {
        save("101", "The Salt Sword");
        save("203", "The Silk Road Scribe");
        RecyclerView grid = openShelf(3);
        // A long press on the first cell, book 101, ticks it for editing.
        grid.getChildAt(0).performLongClick();
        shelf.findViewById(R.id.shelf_frag_tv_delete).performClick();
        // Runs the looper so the confirm dialog opened by delete is in place before its button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_reading_record_sure).performClick();
        waitFor(() -> grid.getChildCount() == 2);

        // Only 203 is left in the database.
        assertEquals(Arrays.asList("203"), savedIds());
        assertEquals(Arrays.asList("The Silk Road Scribe", "添加喜欢的书籍"), titles(grid));
    }

    @Test
    public void aPullAfterSignInFillsAnEmptyShelfFromTheServer() throws Exception {
        // nanoTime gives a user id that earlier runs against the same server did not use.
        String id = "shelf" + System.nanoTime();
        String data = URLEncoder.encode("[{\"bookid\":\"102\",\"title\":\"Nine Lanterns Mountain\",\"is_effective\":0}]", "UTF-8");
        // Stores a shelf holding book 102 for that user on the stub server before the app asks for
        // it. openStream sends the request, and the one-byte read waits for its answer.
        try (InputStream in = new URL(UrlUtil.getApiUrl("/api/v1/novel/sj_updatebookshelf/novel_android?type=2&id=" + id + "&data=" + data)).openStream()) {
            in.read();
        }
        // A signed-in user (login type 1) with the cloud-shelf flag set makes opening the shelf
        // fetch that user's shelf from the server.
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setLoginType(1);
        UserInfoHelper.saveUserInfo(user);
        UserPrefs.setCloudShelfPending(true);

        RecyclerView grid = openShelf(2);
        // The fetched book is saved locally, and the grid shows it with the add tile.
        assertEquals(Arrays.asList("102"), savedIds());
        assertEquals(Arrays.asList("Nine Lanterns Mountain", "添加喜欢的书籍"), titles(grid));
        // Once the cloud shelf has loaded, the pending flag is cleared.
        assertFalse(UserPrefs.shouldLoadCloudShelf());
    }

    /** The class of the screen started last, the earlier ones passed over (the looper run, so the next click counts). */
    private String lastStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = null;
        // Drains every intent recorded so far and keeps the last one. It returns null when none
        // was started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aRecommendationCardOpensTheReaderAndTheBroadcastBookDetail() throws Exception {
        openShelf(1);
        RecyclerView cards = shelf.findViewById(R.id.rv_shelf_card);
        // The recommendation cards and the broadcast line both load after the grid, so the wait
        // covers both.
        waitFor(() -> cards.getChildCount() > 0 && shelf.findViewById(R.id.ll_broadcast).isShown());
        cards.getChildAt(0).performClick();
        assertEquals(ReadActivity.class.getName(), lastStarted());
        // Tapping the broadcast flipper opens a book's detail page.
        shelf.findViewById(R.id.fragment_shelf_view_flipper).performClick();
        assertEquals(BookDetailActivity.class.getName(), lastStarted());
    }

    @Test
    public void theCheckInTipShowsTheDaysAndOpensTheCheckInPageEndingARunLeftAMonthAgo() throws Exception {
        // The record's check-in time is set one month before now.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        SignDetailBean detail = new SignDetailBean();
        detail.setDay(3);
        detail.setSignedTime(monthAgo.getTimeInMillis());
        AdSwitchConfig config = CoreContext.getServices().getService(AdSwitchConfig.class);
        config.saveSignDetail(detail);
        openShelf(1);
        // The day count is shown padded to two digits: 3 becomes "03".
        assertEquals("Days: 03 checked in", ((TextView) shelf.findViewById(R.id.shelf_signed_entrance_tip)).getText().toString());
        // Drains the intents started while the shelf opened, so the next getNextStartedActivity
        // returns the check-in intent.
        lastStarted();
        shelf.findViewById(R.id.shelf_signed_tv).performClick();
        Intent checkIn = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), checkIn.getComponent().getClassName());
        // the sign-in params go over https
        WebView page = Robolectric.buildActivity(WebViewActivity.class, checkIn).setup().get().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        // After the page opens with a record from a month back, the saved day count is 0.
        assertEquals(0, config.getSignDetail().getDay());
    }

    @Test
    public void searchAndHistoryOpenTheirScreens() throws Exception {
        openShelf(1);
        // The search icon starts SearchActivity, and the recording icon then starts
        // ReadingRecordActivity.
        shelf.findViewById(R.id.shelf_frag_iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), lastStarted());
        shelf.findViewById(R.id.shelf_frag_iv_recording).performClick();
        assertEquals(ReadingRecordActivity.class.getName(), lastStarted());
    }
}
