/*
 * Robolectric tests for the rows of MainActivity's my tab and the screens they open. These cover
 * the reading record, taste, about, coupons, font size, cache clearing, feedback and update. They
 * also cover WebViewActivity's coupon bridge, its no-network state and its URL filter. openMyTab
 * starts the StubServer, marks the day's entry pop-up as shown and opens the tab. tapRow then
 * clicks a row and builds the activity its recorded intent names, so the tests work on real
 * screens. The WebViewActivity tests instead build the page from WebViewActivity.start's intent,
 * then drive the bridge and the WebViewClient directly.
 */
package com.zalrinex.bookreader.main.my;

import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.signIn.MyBookCoupon;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.service.UpDateService;
import com.zalrinex.bookreader.core.signin.intf.AdSwitchConfig;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.my.activity.AboutActivity;
import com.zalrinex.bookreader.main.my.activity.FeedbackActivity;
import com.zalrinex.bookreader.main.my.activity.FontSettingActivity;
import com.zalrinex.bookreader.main.my.activity.ReadingRecordActivity;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.selectsex.activity.SelectSexActivity;
import com.zalrinex.bookreader.main.webview.WebViewActivity;
import com.zalrinex.bookreader.util.RecommendBooks;
import com.zalrinex.bookreader.util.UserPrefs;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * The application of the current test; the tests read started intents, preferences and the
     * cache directory from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the server here rather than in a BeforeClass method. EXTRA_TAB 3 opens MainActivity
     * on the my tab, and the final idle lets the tab finish its setup.
     */
    private MainActivity openMyTab() throws Exception {
        StubServer.startOnce();
        UserPrefs.saveSelectedSex(1);
        // today's entry pop-up has been shown already, so only this tab's dialogs show
        RecommendBooks.recordEntryShown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a row of the my tab and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T tapRow(MainActivity main, int row) throws Exception {
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ReadingRecordInfo record(String bookId, String name) {
        ReadingRecordInfo record = new ReadingRecordInfo();
        record.setBookId(bookId);
        record.setBookName(name);
        // as the reader writes it: the chapter being read under source, where a cloud pull puts it too
        record.setBookCover("http://covers/" + bookId + ".png");
        record.setAuthor("Author " + bookId);
        record.setSource("Chapter 2");
        return record;
    }

    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_item_reading_record_name)).getText().toString();
    }

    @Test
    public void theReadingRecordListsTheBooksReadLastFirstAndDeletesTheTickedOne() throws Exception {
        BookDatabase.getInstance().saveReadingRecord(record("101", "The Salt Sword"));
        BookDatabase.getInstance().saveReadingRecord(record("102", "Nine Lanterns Mountain"));
        ReadingRecordActivity screen = tapRow(openMyTab(), R.id.myview_reading_record);
        RecyclerView list = screen.findViewById(R.id.rv_reading_record);
        assertEquals(2, list.getChildCount());
        assertEquals("Nine Lanterns Mountain", rowName(list, 0));
        assertEquals("Author 102", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_reading_record_author)).getText().toString());
        assertEquals("Chapter 2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_reading_record_chapter)).getText().toString());
        list.getChildAt(0).findViewById(R.id.lin_item_reading_record_view).performClick();
        // Tapping a row opens ReadActivity with a CollBookBean built from the record's author and
        // cover.
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        CollBookBean book = reader.getParcelableExtra("book_info");
        assertEquals("Author 102", book.getAuthor());
        assertEquals("http://covers/102.png", book.getCover());

        // The right header button switches the list to selection, so the following tap ticks the
        // row instead of opening the reader.
        screen.findViewById(R.id.common_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.lin_item_reading_record_view).performClick();
        screen.findViewById(R.id.tv_record_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_dialog_reading_record_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, list.getChildCount());
        assertEquals("The Salt Sword", rowName(list, 0));
        // After the confirm dialog, both the row and the database record for book 102 are gone.
        assertNull(BookDatabase.getInstance().getReadingRecord("102"));
    }

    @Test
    public void theTasteAboutAndCouponRowsOpenTheirScreens() throws Exception {
        MainActivity main = openMyTab();
        assertTrue(tapRow(main, R.id.myview_reading_taste) instanceof SelectSexActivity);
        AboutActivity about = tapRow(main, R.id.myview_about);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        WebViewActivity page = tapRow(main, R.id.myview_mycoupon);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_view));
        // The loaded URL is also the assert message, so a failure shows what was actually loaded.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://h5.books.example/h5/novel-personal/index.html?data="));
        // The coupon page gets MyBookCoupon under WebViewActivity.BRIDGE_NAME.
        assertTrue(web.getJavascriptInterface(WebViewActivity.BRIDGE_NAME) instanceof MyBookCoupon);
    }

    @Test
    public void theFontSizePickedAppliesToTheScreensOpenedAfter() throws Exception {
        FontSettingActivity font = tapRow(openMyTab(), R.id.myview_font_setting);
        font.findViewById(R.id.tv_font_big).performClick();
        assertTrue(font.findViewById(R.id.tv_font_big).isSelected());
        assertFalse(font.findViewById(R.id.tv_font_middle).isSelected());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        float sp = app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(18 * sp, ((TextView) about.findViewById(R.id.tv_about_version)).getTextSize(), 0.01f);
    }

    @Test
    public void clearingTheCacheRemovesItsFilesAndSaysSo() throws Exception {
        File cached = new File(app.getCacheDir(), "pages/1.txt");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        MainActivity main = openMyTab();
        main.findViewById(R.id.myview_clear_cache).performClick();
        // The file is checked before any idling, so the clearing must finish within the click
        // itself; the toast comes after up to 1000 ms of looper time.
        assertFalse(cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCheckInPageKeepsTheCouponsItsPageTakesAndUses() {
        // Flag 1 opens the page with the coupon bridge attached, which the next lines take from
        // the WebView.
        WebViewActivity.start(app, "http://h5.novelapp.example/h5/novel-personal/signin.html?", 1);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MyBookCoupon bridge = (MyBookCoupon) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface(WebViewActivity.BRIDGE_NAME);
        // After one getBookCoupon(5, 2, 1000L) call, the sign detail's five count reads 1 and
        // coupon 1 is kept by AdSwitchConfig.
        bridge.getBookCoupon(5, 2, 1000L);
        AdSwitchConfig coupons = CoreContext.getServices().getService(AdSwitchConfig.class);
        assertEquals(1, coupons.getSignDetail().getFive());
        // Using coupon 1 marks it used and stores 24 under the preference key
        // coupon_remove_ad_time_1.
        bridge.useBookCoupon(1L);
        assertEquals(1, coupons.findCoupon(1L).getIsUsed());
        assertEquals(24, PreferenceManager.getDefaultSharedPreferences(app).getInt("coupon_remove_ad_time_1", 0));
        // a coupon the page holds but the app does not: nothing is used
        bridge.useBookCoupon(2L);
        assertEquals(24, PreferenceManager.getDefaultSharedPreferences(app).getInt("coupon_remove_ad_time_1", 0));
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        StubServer server = StubServer.startOnce();
        // The count from before the test gives the index at which this test's feedback will land.
        int sent = server.feedback.size();
        FeedbackActivity screen = tapRow(openMyTab(), R.id.myview_feedback);
        EditText text = screen.findViewById(R.id.et_feedback);
        // Text that is only spaces counts as empty: the screen shows feedback_empty and stays
        // open.
        text.setText("   ");
        screen.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals(screen.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        text.setText("More books about the sea, please");
        screen.findViewById(R.id.tv_feedback_submit).performClick();
        // The screen closes only after the server has the feedback, so the server's list is read
        // once it is finishing.
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(sent + 1, server.feedback.size());
        assertEquals("More books about the sea, please", server.feedback.get(sent).getString("content"));
    }

    @Test
    public void theLatestVersionIsToldAndANewerOneOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = openMyTab();
        main.findViewById(R.id.myview_update).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.my_setting_is_no_need_update), ShadowToast.getTextOfLatestToast());
        // An app that is already on the latest version gets a toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Setting versionCode to 0 makes the server's version newer than the app's on the next
        // check.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.findViewById(R.id.myview_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel_tv).getVisibility());

        dialog.findViewById(R.id.update_confirm_tv).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpDateService.class.getName(), download.getComponent().getClassName());
        // The shadow application only records the started service, so the test builds the service
        // and runs its start command itself.
        Robolectric.buildService(UpDateService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the popped intent, since
        // getNextStartedActivity takes it off the record.
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer intent must carry the package-archive type and point at a downloaded file
        // that is not empty.
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }

    @Test
    public void aPageThatFailsToLoadKeepsTheNoNetworkState() {
        String url = "http://h5.books.example/h5/missing.html";
        WebViewActivity.start(app, url, 0);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceRequest request = mainFrameRequest(url);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host lookup"; }
        };
        // The client callbacks are called by hand in the order of a real failed load. The no-data
        // views must still be visible after onPageFinished, so finishing does not clear the error
        // state.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, request, error);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.common_list_no_data_iv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.common_list_no_data_tv).getVisibility());
    }

    /**
     * A minimal main-frame GET request with no redirect, gesture or headers, enough for the
     * WebViewClient callbacks.
     */
    private static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void theCheckInPageStaysOnItsOwnSite() {
        WebViewActivity.start(app, "https://h5.novelapp.example/h5/novel-personal/signin.html?", 1);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the WebView load a page on the check-in page's own host.
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrameRequest("https://h5.novelapp.example/h5/novel-personal/index.html")));
        // the coupon bridge is not handed to another site's page
        assertTrue(client.shouldOverrideUrlLoading(web, mainFrameRequest("https://elsewhere.example/coupons.html")));
    }
}
