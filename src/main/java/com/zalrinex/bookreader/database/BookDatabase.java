/*
 * Keeps the app's reading data in one SQLite file, with five tables behind the public methods.
 * Every write goes through put(), which serialises the bean with fastjson and issues an INSERT OR
 * REPLACE, so saving an existing key replaces its row. Every read goes through query(), which
 * rebuilds each row as JSON and converts it to the bean; first() picks the single-row answers.
 * db() opens the file lazily on first use, so no setup call is needed before the first read or
 * write.
 */
package com.zalrinex.bookreader.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.reader.UserReadBehaviorBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.database.intf.BookDbService;
import com.zalrinex.bookreader.core.database.intf.DatabaseService;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The local book database (SQLite): shelf books, reading positions (BookRecordBean), reading
 * history (ReadingRecordInfo), chapter lists and daily reading behaviour. One instance, the one the
 * registry binds to BookDbService and DatabaseService; it opens the file in the app context that
 * CoreContext holds. Each table's columns are named after the bean's JSON properties.
 */
public class BookDatabase implements BookDbService, DatabaseService {

    private static final String NAME = "book_reader.db";
    private static final int VERSION = 1;

    /**
     * Each column array lists, in order, the columns put() writes and must match the CREATE TABLE
     * statements in Helper; a name missing from the bean's JSON is written as NULL.
     */
    private static final String COLL_BOOK = "coll_book";
    private static final String[] COLL_BOOK_COLUMNS = {"_id", "title", "author", "cover",
            "copyrightInfo", "read_progress", "isUpdate", "hasTag", "color", "marker", "updated",
            "lastRead"};
    private static final String BOOK_RECORD = "book_record";
    private static final String[] BOOK_RECORD_COLUMNS = {"bookId", "chapter", "pagePos",
            "chapterName"};
    private static final String READING_RECORD = "reading_record";
    private static final String[] READING_RECORD_COLUMNS = {"bookId", "bookName", "bookCover",
            "author", "lastChapter", "finished", "progress", "readRatio", "updateTime",
            "lastReadTime", "chapterIndex", "chapterTitle", "offset", "source", "wordCount", "tag",
            "note", "sortOrder"};
    /**
     * saveBookChapters adds position to each row itself, from the chapter's place in the saved
     * list.
     */
    private static final String BOOK_CHAPTER = "book_chapter";
    private static final String[] BOOK_CHAPTER_COLUMNS = {"id", "bookId", "chapterId",
            "chapterName", "position"};
    private static final String READ_BEHAVIOR = "read_behavior";
    private static final String[] READ_BEHAVIOR_COLUMNS = {"bookid", "device_id", "time",
            "read_plan", "firstReadTime", "read_day", "read_time"};

    /**
     * Null for the registry instance, which then takes CoreContext's context each time the file is
     * opened.
     */
    private final Context context;
    /**
     * Made lazily by db() and made again when the context it was built with is no longer the
     * current one.
     */
    private Helper helper;

    public static BookDatabase getInstance() {
        // Throws ClassCastException if the registry binds BookDbService to anything but this
        // class.
        return (BookDatabase) CoreContext.getServices().getService(BookDbService.class);
    }

    /** The registry's instance, on CoreContext's app context. */
    private BookDatabase() {
        // Passing null leaves the choice of context to db(), so building the instance does not
        // touch CoreContext.
        this(null);
    }

    /** A database on the given context's file. */
    BookDatabase(Context context) {
        this.context = context;
    }

    // ---- shelf books ----

    public CollBookBean getCollBook(String bookId) {
        // _id is the primary key, so at most one row matches; null when the book is not on the
        // shelf.
        return first(query(COLL_BOOK, CollBookBean.class, "_id=?", bookId));
    }

    public CollBookBean queryBook(String bookId) {
        return getCollBook(bookId);
    }

    public CollBookBean findCollBook(String bookId) {
        return getCollBook(bookId);
    }

    /** The shelf, the book saved last first. */
    public List<CollBookBean> getCollBooks() {
        // A null where makes query() order by rowid descending; INSERT OR REPLACE deletes and
        // reinserts a row, so a resaved book moves to the front.
        return query(COLL_BOOK, CollBookBean.class, null);
    }

    public List<String> getBookIds() {
        List<String> ids = new ArrayList<>();
        for (CollBookBean book : getCollBooks()) {
            ids.add(book.get_id());
        }
        return ids;
    }

    /** Saves a shelf book; a book saved for the first time gets the time it was added. */
    public void saveCollBook(CollBookBean book) {
        // Only a null value is filled, so resaving a bean read back from the table keeps its
        // stored time.
        if (book.getUpdated() == null) {
            book.setUpdated(TimeUtil.format(System.currentTimeMillis()));
        }
        put(COLL_BOOK, COLL_BOOK_COLUMNS, book);
    }

    public void saveBooks(List<CollBookBean> books) {
        // One transaction for the batch: saveCollBook reaches the same open database through db()
        // while the context is unchanged, so an exception part way rolls back every book.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (CollBookBean book : books) {
                saveCollBook(book);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteCollBook(String bookId) {
        // Removes only the shelf row; the book's position, history, chapters and behaviour rows
        // stay.
        db().delete(COLL_BOOK, "_id=?", new String[]{bookId});
    }

    public void clearCollBooks() {
        db().delete(COLL_BOOK, null, null);
    }

    /** Carries the book's reading progress from its history entry into its shelf entry. */
    public void syncReadTask(String bookId) {
        CollBookBean book = getCollBook(bookId);
        ReadingRecordInfo record = getReadingRecord(bookId);
        // Both rows must exist and the history progress must be non-empty, otherwise nothing
        // changes; the save goes through saveCollBook, so the book also moves to the front of
        // getCollBooks.
        if (book != null && record != null && !TextUtils.isEmpty(record.getReadProgress())) {
            book.setRead_progress(record.getReadProgress());
            saveCollBook(book);
        }
    }

    // ---- reading position ----

    public BookRecordBean getBookRecord(String bookId) {
        return first(query(BOOK_RECORD, BookRecordBean.class, "bookId=?", bookId));
    }

    public void saveBookRecord(BookRecordBean record) {
        // bookId is the key, so this replaces the book's earlier position.
        put(BOOK_RECORD, BOOK_RECORD_COLUMNS, record);
    }

    // ---- reading history ----

    public ReadingRecordInfo getReadingRecord(String bookId) {
        return first(query(READING_RECORD, ReadingRecordInfo.class, "bookId=?", bookId));
    }

    public ReadingRecordInfo getRecord(String bookId) {
        return getReadingRecord(bookId);
    }

    /** Every book read, the last saved first. */
    public List<ReadingRecordInfo> getReadingRecords() {
        return query(READING_RECORD, ReadingRecordInfo.class, null);
    }

    public void deleteReadingRecord(String bookId) {
        // Only the history row is removed; the shelf entry and position stay.
        db().delete(READING_RECORD, "bookId=?", new String[]{bookId});
    }

    public void saveReadingRecord(ReadingRecordInfo record) {
        put(READING_RECORD, READING_RECORD_COLUMNS, record);
    }

    public void saveReadProgress(ReadingRecordInfo record) {
        saveReadingRecord(record);
    }

    // ---- chapter lists ----

    /** The book's chapters in the order they were saved. */
    public List<BookChapterBean> getBookChapters(String bookId) {
        // The ORDER BY rides in the where string, since query() only adds its own ordering when
        // where is null.
        return query(BOOK_CHAPTER, BookChapterBean.class, "bookId=? ORDER BY position", bookId);
    }

    /** Replaces the stored chapter list of each book the chapters belong to. */
    public void saveBookChapters(List<BookChapterBean> chapters) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            Set<String> bookIds = new HashSet<>();
            for (BookChapterBean chapter : chapters) {
                // HashSet.add is true only the first time a bookId is seen, so each book's old
                // chapters are deleted once, before any new row is written; a list holding two
                // books replaces both lists.
                if (bookIds.add(chapter.getBookId())) {
                    db.delete(BOOK_CHAPTER, "bookId=?", new String[]{chapter.getBookId()});
                }
            }
            // position is the index in the whole list, so chapters of one book get 0, 1, 2 … and
            // getBookChapters returns them in list order.
            for (int i = 0; i < chapters.size(); i++) {
                BookChapterBean chapter = chapters.get(i);
                if (chapter.getId() == null) {
                    // A chapter without an id is keyed bookId_chapterId, e.g. book b1 and chapter
                    // c7 give b1_c7; the bean itself is changed, so the caller sees the id.
                    chapter.setId(chapter.getBookId() + "_" + chapter.getChapterId());
                }
                // Serialised here rather than in put() so position can be added to the row before
                // it is written.
                JSONObject row = (JSONObject) JSON.toJSON(chapter);
                row.put("position", i);
                put(BOOK_CHAPTER, BOOK_CHAPTER_COLUMNS, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- reading behaviour, one row a book and day ----

    /** The book's latest day, or null before its first. */
    public UserReadBehaviorBean getReadBehavior(String bookId) {
        // read_day DESC with first() picks the book's latest day.
        return first(query(READ_BEHAVIOR, UserReadBehaviorBean.class,
                "bookid=? ORDER BY read_day DESC", bookId));
    }

    public void insertReadBehavior(UserReadBehaviorBean behavior) {
        // The key is (bookid, read_day), so a second insert for the same book and day replaces the
        // first instead of adding a row.
        put(READ_BEHAVIOR, READ_BEHAVIOR_COLUMNS, behavior);
    }

    /** Rewrites the row of the behaviour's book and day. */
    public void updateReadBehavior(UserReadBehaviorBean behavior) {
        insertReadBehavior(behavior);
    }

    // ---- rows ----

    private synchronized SQLiteDatabase db() {
        Context current = context != null ? context : CoreContext.getContext();
        // A new Helper is made only on first use or when the context differs by identity;
        // otherwise SQLiteOpenHelper returns the database it already opened. synchronized keeps
        // two threads from each making a helper.
        if (helper == null || helper.owner != current) {
            helper = new Helper(current);
        }
        return helper.getWritableDatabase();
    }

    /** Inserts the bean's values for the given columns, replacing the row with the same key. */
    private void put(String table, String[] columns, Object bean) {
        // The bean's properties become entries named after their JSON names, which is why column
        // names must match them exactly.
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        Object[] args = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            args[i] = json.get(columns[i]);
        }
        // Names come from the constants and values go as bind args; for book_record this is INSERT
        // OR REPLACE INTO book_record (bookId,chapter,pagePos,chapterName) VALUES (?,?,?,?).
        db().execSQL("INSERT OR REPLACE INTO " + table + " (" + TextUtils.join(",", columns)
                + ") VALUES (" + TextUtils.join(",", Collections.nCopies(columns.length, "?"))
                + ")", args);
    }

    /**
     * Rows of the table matching where (all rows for null, newest first), read into type. A null
     * key matches no row.
     */
    private <T> List<T> query(String table, Class<T> type, String where, String... args) {
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            // The caller's varargs array is changed in place.
            args[i] = args[i] == null ? "" : args[i];
        }
        // With no where every row is returned, highest rowid first; with a where no order is
        // added, so callers that need one append it to where.
        Cursor cursor = db().rawQuery("SELECT * FROM " + table
                + (where == null ? " ORDER BY rowid DESC" : " WHERE " + where), args);
        try {
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Columns are copied by storage type, INTEGER as long, REAL as double, TEXT as
                    // string; NULL and BLOB columns are left out, so those bean fields keep their
                    // defaults.
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            json.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            json.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            json.put(cursor.getColumnName(i), cursor.getString(i));
                            break;
                        default:
                            break;
                    }
                }
                rows.add(json.toJavaObject(type));
            }
        } finally {
            // Closed in finally so a failed conversion does not leave the cursor open.
            cursor.close();
        }
        return rows;
    }

    private static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * owner records the context the helper was built with so db() can tell when to build another.
     */
    private static class Helper extends SQLiteOpenHelper {
        final Context owner;

        Helper(Context context) {
            super(context, NAME, null, VERSION);
            owner = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file is first created; the primary keys here are what make
            // put()'s INSERT OR REPLACE replace rather than add.
            db.execSQL("CREATE TABLE coll_book (_id TEXT PRIMARY KEY, title TEXT, author TEXT,"
                    + " cover TEXT, copyrightInfo TEXT, read_progress TEXT, isUpdate INTEGER,"
                    + " hasTag INTEGER, color TEXT, marker TEXT, updated TEXT, lastRead TEXT)");
            db.execSQL("CREATE TABLE book_record (bookId TEXT PRIMARY KEY, chapter INTEGER,"
                    + " pagePos INTEGER, chapterName TEXT)");
            db.execSQL("CREATE TABLE reading_record (bookId TEXT PRIMARY KEY, bookName TEXT,"
                    + " bookCover TEXT, author TEXT, lastChapter TEXT, finished INTEGER,"
                    + " progress INTEGER, readRatio REAL, updateTime TEXT, lastReadTime TEXT,"
                    + " chapterIndex INTEGER, chapterTitle TEXT, offset INTEGER, source TEXT,"
                    + " wordCount INTEGER, tag TEXT, note TEXT, sortOrder INTEGER)");
            db.execSQL("CREATE TABLE book_chapter (id TEXT PRIMARY KEY, bookId TEXT,"
                    + " chapterId TEXT, chapterName TEXT, position INTEGER)");
            db.execSQL("CREATE TABLE read_behavior (bookid TEXT, device_id TEXT, time INTEGER,"
                    + " read_plan REAL, firstReadTime INTEGER, read_day INTEGER,"
                    + " read_time INTEGER, PRIMARY KEY (bookid, read_day))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
