/*
 * Unit checks for helpers: count shortening in StringUtils, which recommend dialogs RecommendBooks
 * lets show, the entry popup's count after a new day, and SwipeBackLayout's edge-drag
 * interception. setUp hands the Robolectric application to CoreContext before each test. The popup
 * test puts RecommendBooks' entry book and version-check flag back at its end, since those values
 * outlive the test.
 */
package com.zalrinex.bookreader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalrinex.bookreader.bean.BookRecommendBean.DataBean;
import com.zalrinex.bookreader.bean.BookRecommendBean.DataBean.DataBeanList;
import com.zalrinex.bookreader.core.CoreContext;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set before each test so helpers that read the context through CoreContext get this
        // application.
        CoreContext.setContext(context);
    }

    @Test
    public void countsAreShortenedToTenThousandsAndHundredMillions() {
        // 10000 stays as written while 25000 becomes 2.5万, so shortening starts above ten
        // thousand; at a hundred million the unit switches to 亿, and empty input reads as 0.
        assertEquals("2.5万", StringUtils.formatCount("25000"));
        assertEquals("1,234万", StringUtils.formatCount("12345678"));
        assertEquals("1.5亿", StringUtils.formatCount("150000000"));
        assertEquals("10000", StringUtils.formatCount("10000"));
        assertEquals("0", StringUtils.formatCount(""));
    }

    /**
     * Builds one-book dialog data with a style and that book's cache path, the two things
     * isDisplayable is checked against here.
     */
    private static DataBean dialog(int style, String cacheFilePath) {
        DataBeanList book = new DataBeanList();
        book.setCacheFilePath(cacheFilePath);
        DataBean data = new DataBean();
        data.setStyle(style);
        data.setData(Collections.singletonList(book));
        return data;
    }

    @Test
    public void aRecommendDialogWithAnImageShowsOnlyOnceTheImageIsCached() throws Exception {
        File cached = RecommendBooks.getCacheFile(context, "http://img.example/covers/a.png");
        // The cache file takes the URL's last path segment as its name, inside a recommendcache
        // folder under the app's cache dir.
        assertEquals(new File(new File(context.getCacheDir(), "recommendcache"), "a.png"), cached);
        // A style-1 dialog is not displayable until its image file exists; style 3 needs no path,
        // and style 5 is refused even with the file cached.
        assertFalse(RecommendBooks.isDisplayable(dialog(1, cached.getPath())));
        assertTrue(cached.createNewFile());
        assertTrue(RecommendBooks.isDisplayable(dialog(1, cached.getPath())));
        assertTrue(RecommendBooks.isDisplayable(dialog(3, null)));
        assertFalse(RecommendBooks.isDisplayable(dialog(5, cached.getPath())));
    }

    @Test
    public void aNewDayAllowsTheEntryPopupItsFullCountAgain() {
        DataBean entry = dialog(3, null);
        DataBeanList.ConfigBean config = new DataBeanList.ConfigBean();
        config.setIs_open(1);
        // popup_num "2" allows two shows a day; the stored count below is already 2, but it
        // belongs to the earlier date.
        config.setPopup_num("2");
        entry.getData().get(0).setConfig(config);
        RecommendBooks.setEntryBook(entry);
        // the version check is over
        RecommendBooks.setWaitingForVersionCheck(false);
        // it showed twice on an earlier day
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("entry_app_recommend_books_show_key", RecommendBooks.formatDate(0)).commit();
        PrefsUtil.put(context, "exit_dialog_show_count_open", 2, "dialog_show_count_sp");

        // Because the stored date differs from today, the count starts over: two shows are allowed
        // and the third check fails.
        assertTrue(RecommendBooks.shouldShowEntry());
        RecommendBooks.recordEntryShown();
        assertTrue(RecommendBooks.shouldShowEntry());
        RecommendBooks.recordEntryShown();
        assertFalse(RecommendBooks.shouldShowEntry());
        // Puts the static entry book and version-check flag back so later tests start from their
        // usual state.
        RecommendBooks.setEntryBook(null);
        RecommendBooks.setWaitingForVersionCheck(true);
    }

    /**
     * Sends down, move and up, and returns only the move's answer, since a drag is decided on the
     * move; the up ends the gesture so the next call starts fresh.
     */
    private static boolean intercepts(SwipeBackLayout layout, float downX, float moveX, float moveY) {
        long now = SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 100, 0));
        boolean intercept = layout.onInterceptTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, moveX, moveY, 0));
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, moveX, moveY, 0));
        return intercept;
    }

    @Test
    public void swipeBackTakesOnlyAHorizontalDragFromTheLeftEdge() {
        SwipeBackLayout layout = new SwipeBackLayout(context);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 1600);
        // 5 dp in pixels, the distance a drag must go beyond before it counts.
        int slop = DensityUtil.dpToPx(context, 5f);
        // The layout is 1000 px wide, so a down at x 50 is inside the left tenth (x under 100),
        // and the move goes slop + 20 across with no vertical change.
        assertTrue(intercepts(layout, 50, 50 + slop + 20, 100));
        assertFalse("not from the left tenth", intercepts(layout, 500, 500 + slop + 20, 100));
        // Moves slop + 10 across but 200 down, so the drag is more vertical than horizontal.
        assertFalse("more down than across", intercepts(layout, 50, 60 + slop, 300));
        // A move of exactly slop is not enough; the drag must go past it.
        assertFalse("too short", intercepts(layout, 50, 50 + slop, 100));
    }
}
