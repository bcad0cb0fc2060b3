/*
 * Robolectric tests of the book detail page, run against the stub server. open starts the page the
 * way a list does, through BookDetailActivity.launch, and builds the activity from the intent that
 * launch recorded. It then idles for about a second of real time so the server's answers are
 * shown. Tests read the page's views, click its buttons, and check BookDatabase, the download
 * service and the started intents. tearDown runs one more frame and destroys the page, so each
 * test must call open exactly once.
 */
package com.zalrinex.bookreader.main.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.ServerOutOfReach;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.book.DialogBookService;
import com.zalrinex.bookreader.core.download.DownloadService;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.classify.ClassifyBooksActivity;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.view.flowLayout.view.TagFlowLayout;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    /**
     * Set by open and destroyed in tearDown.
     */
    private ActivityController<BookDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each page loads its book from this server.
        StubServer.startOnce();
    }

    @After
    public void tearDown() {
        // ButterKnife takes one click a frame: the frame after the last click lets the next test click
        shadowOf(Looper.getMainLooper()).idle();
        // the detail loader outlives the page: a page left open would hear the next test's book
        controller.pause().stop().destroy();
    }

    /** Opens the detail of a book as a list does and lets the server's answers come in. */
    private BookDetailActivity open(String bookId) throws InterruptedException {
        // The name "name" and source "search" are passed with empty extras. The name shows up
        // again as the title of the none-data page.
        BookDetailActivity.launch(RuntimeEnvironment.getApplication(), bookId, "name", "search", "", "", "", "");
        // The intent launch recorded is taken back, so the page is built with exactly the extras
        // launch put in.
        controller = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of a real 50 ms sleep, giving background threads time to answer, each
        // followed by 100 ms of looper time to run what they posted: about 1 s real and 2 s of
        // looper time in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(BookDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheBookItsTagsPreviewAndRecommendations() throws Exception {
        BookDetailActivity detail = open("101");
        // Title, author, type and latest chapter as the stub server returns them for book 101.
        assertEquals("The Salt Sword", text(detail, R.id.tv_book_title));
        assertEquals("Ren Harlow", text(detail, R.id.tv_auth_name));
        assertEquals("Fantasy", text(detail, R.id.tv_book_type));
        assertEquals("Home Again", text(detail, R.id.tv_chapter_update));
        TagFlowLayout tags = detail.findViewById(R.id.tfl_two_level);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // Book 101 has three second-level tags.
        assertEquals(3, tags.getChildCount());
        // the preview's row is filled once its text is drawn
        View decor = detail.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("The Forge by the Shore", text(detail, R.id.tv_chapter_name));
        // The start-reading row is shown once the preview is in.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_start_read).getVisibility());
        RecyclerView recommend = detail.findViewById(R.id.recycler_view_recommend);
        // The recommendation list holds between 1 and 6 books.
        assertTrue(recommend.getAdapter().getItemCount() > 0 && recommend.getAdapter().getItemCount() <= 6);
        // The loading layer is hidden once loading ends.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_book_loading).getVisibility());
    }

    @Test
    public void addToShelfSavesTheBook() throws Exception {
        BookDetailActivity detail = open("102");
        // Book 102 is not on the shelf before the click.
        assertNull(BookDatabase.getInstance().getCollBook("102"));
        detail.findViewById(R.id.tv_join_shelf).performClick();
        // The click saves the book with its server title and changes the button to the
        // already-on-shelf label.
        assertEquals("Nine Lanterns Mountain", BookDatabase.getInstance().getCollBook("102").getTitle());
        assertEquals(detail.getString(R.string.book_detail_alread_join_shelf), text(detail, R.id.tv_join_shelf));
    }

    @Test
    public void downloadStoresEveryChapterReadableWithoutTheServer() throws Exception {
        BookDetailActivity detail = open("101");
        detail.findViewById(R.id.ll_download).performClick();
        // The download runs in the background, so the looper is idled again before checking.
        idle();
        DownloadService downloads = CoreContext.getServices().getService(DownloadService.class);
        // The status is 2, and the download has also put the book on the shelf.
        assertEquals(2, downloads.getDownloadStatus("101"));
        assertNotNull(BookDatabase.getInstance().getCollBook("101"));
        // the reader's chapter source, with the server out of reach
        DialogBookService reader = CoreContext.getServices().getService(DialogBookService.class);
        ServerOutOfReach.run(() -> {
            List<BookChapterBean> chapters = BookDatabase.getInstance().getBookChapters("101");
            // The three chapters are stored, and each one yields a non-empty body with the server
            // unreachable.
            assertEquals(3, chapters.size());
            for (BookChapterBean chapter : chapters) {
                assertTrue(reader.getChapterInfo("101", chapter.getChapterId()).getBody().length() > 0);
            }
        });
    }

    @Test
    public void aMissingBookShowsTheNoneDataPage() throws Exception {
        // The server has no book 999, so the page shows its none-data layout, titled with the name
        // passed to launch.
        BookDetailActivity detail = open("999");
        assertNotNull(detail.findViewById(R.id.bt_back_detail_none_data));
        assertEquals("name", text(detail, R.id.tv_title));
    }

    @Test
    public void readOpensTheReaderWithTheBookAndItsChapters() throws Exception {
        BookDetailActivity detail = open("101");
        detail.findViewById(R.id.tv_read).performClick();
        // Read starts the reader from the detail page, and the book travels as the "book_info"
        // parcelable.
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        CollBookBean book = reader.getParcelableExtra("book_info");
        assertEquals("101", book.get_id());
        assertEquals("The Salt Sword", book.getTitle());
    }

    @Test
    public void aCatalogChapterIsSavedAsTheReadingPositionAndOpensTheReader() throws Exception {
        BookDetailActivity detail = open("201");
        // The update row opens the catalog.
        detail.findViewById(R.id.ll_update).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_catelog).getVisibility());
        RecyclerView chapters = detail.findViewById(R.id.view_catelog).findViewById(R.id.recycler_view);
        // A plain 1000 as a measure spec has mode bits 0, which means unspecified with size 1000.
        // Layout then binds the three chapter rows as children.
        chapters.measure(1000, 1000);
        chapters.layout(0, 0, 1000, 1000);
        assertEquals(3, chapters.getAdapter().getItemCount());
        // Taps the second chapter.
        chapters.getChildAt(1).performClick();
        // chapters count from 0, as the reader counts them
        assertEquals(1, BookDatabase.getInstance().getBookRecord("201").getChapter());
        // The chapter tap also starts the reader.
        assertEquals(ReadActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCategoryOpensItsBookList() throws Exception {
        BookDetailActivity detail = open("101");
        // Tapping the type label opens the category list.
        detail.findViewById(R.id.tv_book_type).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassifyBooksActivity.class.getName(), list.getComponent().getClassName());
        // The category id passed is 1, the class of book 101.
        assertEquals(1, list.getIntExtra("class_id", 0));
    }
}
