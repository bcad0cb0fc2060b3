/*
 * Checks that BookDatabase data persists under Robolectric. Shelf books, reading records, read
 * progress saved through DatabaseManager and chapter lists are read back through a second
 * BookDatabase on the same application. A bean's update() writes back to its row, clearCollBooks
 * empties only the shelf, and read behaviour gives the latest day. Each test uses its own book
 * ids.
 */
package com.zalrinex.bookreader.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.reader.UserReadBehaviorBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.main.my.bean.ReadProgressBean;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookDatabaseTest {

    /**
     * Taken from getInstance in setUp, after the context is set.
     */
    private BookDatabase db;

    @Before
    public void setUp() {
        CoreContext.setContext(RuntimeEnvironment.getApplication());
        db = BookDatabase.getInstance();
    }

    private static CollBookBean book(String id, String title) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle(title);
        // Tag and update flag are set so their round trip can be checked.
        book.setHasTag(1);
        book.setIsUpdate(true);
        return book;
    }

    private static BookChapterBean chapter(String bookId, String chapterId, String name) {
        BookChapterBean chapter = new BookChapterBean();
        chapter.setBookId(bookId);
        chapter.setChapterId(chapterId);
        chapter.setChapterName(name);
        return chapter;
    }

    @Test
    public void shelfBookComesBackWithItsRecordsAfterARestart() {
        db.saveCollBook(book("101", "Rain"));
        BookRecordBean record = new BookRecordBean();
        record.setBookId("101");
        record.setChapter(3);
        record.setPagePos(120);
        record.setChapterName("Three");
        db.saveBookRecord(record);
        ReadProgressBean progress = new ReadProgressBean();
        progress.setBookId("101");
        progress.setChapter(3);
        progress.setNote("42.5%");
        DatabaseManager.getInstance().saveReadProgress(progress);
        // Chapters are saved as 10102 "Two", then 10101 "One". "Two" comes back first, so the list
        // is not sorted by ascending chapter id.
        db.saveBookChapters(Arrays.asList(chapter("101", "10102", "Two"), chapter("101", "10101", "One")));

        // A new instance on the same application reads only what was stored, as after a restart.
        BookDatabase restarted = new BookDatabase(RuntimeEnvironment.getApplication());
        CollBookBean back = restarted.getCollBook("101");
        assertEquals("Rain", back.getTitle());
        assertEquals(Integer.valueOf(1), back.getHasTag());
        assertEquals(true, back.getIsUpdate());
        assertEquals(Arrays.asList("101"), restarted.getBookIds());
        assertEquals(120, restarted.getBookRecord("101").getPagePos());
        assertEquals("Three", restarted.getBookRecord("101").getChapterName());
        // The same book's record is read through getReadingRecord and getRecord as well, and the
        // saved progress note "42.5%" comes back as getReadProgress.
        assertEquals(3, restarted.getReadingRecord("101").getChapter());
        assertEquals("42.5%", restarted.getRecord("101").getReadProgress());
        assertEquals("Two", restarted.getBookChapters("101").get(0).getChapterName());
        // An unknown id gives null.
        assertNull(restarted.getCollBook("102"));
    }

    @Test
    public void updateSavesTheBookAndClearEmptiesTheShelfOnly() {
        CollBookBean book = book("201", "Wind");
        book.setMarker("hot");
        db.saveCollBook(book);
        book.setMarker("");
        // update() on the saved bean writes the emptied marker, and the shelf still holds one
        // book, so no row is added.
        book.update();
        assertEquals("", db.getCollBook("201").getMarker());
        assertEquals(1, db.getCollBooks().size());

        BookRecordBean record = new BookRecordBean();
        record.setBookId("201");
        db.saveBookRecord(record);
        // Clearing removes shelf books only; the reading record for 201 stays.
        db.clearCollBooks();
        assertEquals(0, db.getCollBooks().size());
        assertEquals("201", db.getBookRecord("201").getBookId());
    }

    @Test
    public void readBehaviourGivesTheLatestDayAndUpdatesItsRow() {
        UserReadBehaviorBean day = new UserReadBehaviorBean();
        day.setBookid("301");
        day.setRead_day(1);
        day.setRead_time(1000);
        db.insertReadBehavior(day);
        day.setRead_day(2);
        // Inserting the same bean again with day 2 adds a second day for book 301. The update then
        // sets read time 5000 on the day-2 row, which is the row read back.
        db.insertReadBehavior(day);
        day.setRead_time(5000);
        db.updateReadBehavior(day);

        UserReadBehaviorBean latest = db.getReadBehavior("301");
        assertEquals(2, latest.getRead_day());
        assertEquals(5000, latest.getRead_time());
        // A book with no behaviour gives null.
        assertNull(db.getReadBehavior("302"));
    }
}
