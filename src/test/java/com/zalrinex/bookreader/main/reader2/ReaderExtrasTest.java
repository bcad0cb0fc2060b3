package com.zalrinex.bookreader.main.reader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** The reader's extras, each from book 101 opened as the shelf opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExtrasTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startOnce();
        CoreContext.setContext(RuntimeEnvironment.getApplication());
        ReadConfig.getInstance().setFirstGuideKey(1);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static ActivityController<ReadActivity> open() {
        CollBookBean book = new CollBookBean();
        book.set_id("101");
        book.setTitle("The Salt Sword");
        ReadActivity.startFromContext(RuntimeEnvironment.getApplication(), book, false, "shelf", "", "", "0");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        ReaderView reader = controller.get().findViewById(R.id.reader_view);
        await(() -> !reader.getPageText().isEmpty());
        return controller;
    }

    private static void tap(ReaderView reader, float x) {
        long now = SystemClock.uptimeMillis();
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChapterEndPageShowsTheStandInsRecommendedBookAndOpensItsDetail() {
        ReadActivity activity = open().get();
        ReaderView reader = activity.findViewById(R.id.reader_view);
        await(() -> !PreferenceManager.getDefaultSharedPreferences(activity).getString("recommend_book", "").isEmpty());
        JSONObject book = JSON.parseObject(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("recommend_book", "")).getJSONObject("data");
        // the next chapter is laid out with the recommendation the stand-in sent
        activity.findViewById(R.id.menu_tv_next_chapter).performClick();
        await(() -> reader.getReaderManager().f().c() == 1 && !reader.getPageText().isEmpty());
        while (!reader.getPageText().isEmpty()) {
            assertEquals(1, reader.getReaderManager().f().c());
            tap(reader, reader.getWidth() - 1);
        }
        tap(reader, reader.getWidth() / 2f);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(book.getString("bookid"), detail.getStringExtra("book_id"));
        assertEquals(book.getString("title"), detail.getStringExtra("book_name"));
        assertEquals("read_end", detail.getStringExtra("from"));
    }
}
