package com.zalrinex.bookreader.main.reader2;

import static org.junit.Assert.assertEquals;
import static com.zalrinex.bookreader.main.reader2.ReadActivityTest.await;
import static com.zalrinex.bookreader.main.reader2.ReadActivityTest.open;
import static com.zalrinex.bookreader.main.reader2.ReadActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's extras, each from book 101 opened as the shelf opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExtrasTest {

    @Before
    public void setUp() throws Exception {
        new ReadActivityTest().setUp();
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
