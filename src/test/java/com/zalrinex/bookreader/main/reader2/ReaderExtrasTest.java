/*
 * Covers the reader's extras for book 101 opened with ReadActivityTest.open: the recommendation
 * after a chapter's last page, the More pop-up's detail and report items, and submitting a report.
 * setUp runs ReadActivityTest's setUp on a fresh instance, so the server, the settings reset and
 * text size 30 are the same. Each test checks either the intent the shadow application recorded or
 * the report list the server keeps.
 */
package com.zalrinex.bookreader.main.reader2;

import static org.junit.Assert.assertEquals;
import static com.zalrinex.bookreader.main.reader2.ReadActivityTest.await;
import static com.zalrinex.bookreader.main.reader2.ReadActivityTest.open;
import static com.zalrinex.bookreader.main.reader2.ReadActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.reader2.listen.ReportAdapter;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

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
        // Waits until recommend_book holds a response, then reads its data object; the detail
        // intent must carry that object's bookid and title.
        await(() -> !PreferenceManager.getDefaultSharedPreferences(activity).getString("recommend_book", "").isEmpty());
        JSONObject book = JSON.parseObject(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("recommend_book", "")).getJSONObject("data");
        // the next chapter is laid out with the recommendation the stand-in sent
        activity.findViewById(R.id.menu_tv_next_chapter).performClick();
        await(() -> reader.getReaderManager().getReadPosition().getChapterIndex() == 1 && !reader.getPageText().isEmpty());
        // Turns pages while text is shown, each still in chapter 1; the loop stops at the page
        // with no text, and that page holds the recommendation.
        while (!reader.getPageText().isEmpty()) {
            assertEquals(1, reader.getReaderManager().getReadPosition().getChapterIndex());
            tap(reader, reader.getWidth() - 1);
        }
        // A middle tap on that page must open the detail screen with from set to read_end.
        tap(reader, reader.getWidth() / 2f);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(book.getString("bookid"), detail.getStringExtra("book_id"));
        assertEquals(book.getString("title"), detail.getStringExtra("book_name"));
        assertEquals("read_end", detail.getStringExtra("from"));
    }

    /**
     * Clicks the More button and returns the newest pop-up the shadow application recorded.
     */
    private static PopupWindow openMore(ReadActivity activity) {
        activity.findViewById(R.id.ll_read_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theMorePopUpsItemsOpenTheBooksDetailAndTheReport() {
        ReadActivity activity = open().get();
        // Each item is clicked on its own pop-up, and each started intent is taken off the queue
        // before the next is read.
        openMore(activity).getContentView().findViewById(R.id.rl_detail).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("book_id"));
        openMore(activity).getContentView().findViewById(R.id.rl_report).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void aReportWithACheckedReasonReachesTheStandInWithTheChapterAndAnEmptyChoiceIsRefused() throws Exception {
        // Opening the reader stores book 101's chapters, and the report screen and this test both
        // read chapter 0 from them.
        open();
        // the report's two extras have hidden names, one name in this build, so the chapter index
        // overwrites the book: the test hands the screen the book alone, as the real names would (chapter 0)
        CollBookBean book = new CollBookBean();
        book.set_id("101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("", book);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        BookChapterBean chapter = BookDatabase.getInstance().getBookChapters("101").get(0);
        assertEquals(chapter.getChapterName(), ((TextView) report.findViewById(R.id.tv_chapter_title)).getText().toString());
        RecyclerView reasons = report.findViewById(R.id.recycler_view);
        // the reasons' labels are hidden strings, empty in this build: the first gets the label it would show
        ((ReportAdapter) reasons.getAdapter()).getReports().get(0).setName("Wrong text");
        // before counts the reports the server already holds, so the checks look only at the new
        // one.
        List<com.alibaba.fastjson.JSONObject> sent = StubServer.startOnce().reports;
        int before = sent.size();

        // The first submit has no reason checked and must send nothing; the later count check
        // allows only one new report.
        report.findViewById(R.id.bt_).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) report.findViewById(R.id.et_other)).setText("a line is missing");
        report.findViewById(R.id.bt_).performClick();
        // Once the screen finishes, exactly one report must have arrived at index before, carrying
        // the book, the chapter id, the reason's label and the remark.
        await(report::isFinishing);
        assertEquals(before + 1, sent.size());
        JSONObject last = sent.get(before);
        assertEquals("101", last.getString("bookid"));
        assertEquals(chapter.getChapterId(), last.getString("chapterid"));
        assertEquals("Wrong text", last.getString("content"));
        assertEquals("a line is missing", last.getString("remark"));
    }
}
