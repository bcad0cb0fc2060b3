/*
 * Fills the header views through its setters and shows chapters through ChapterListAdapter, which
 * gets the same list this view refills. A tap on a row builds a reading position from that row's
 * chapter and index. It saves that position to BookDatabase in two forms and opens ReadActivity
 * with a book made from the header's current name, author and cover URL, so the setters must have
 * run before rows are tapped.
 */
package com.zalrinex.bookreader.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.classify.bookdetail.adapter.ChapterListAdapter;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog inside the book detail page: the book's cover, name, author and chapter count over
 * its chapter list. A tapped chapter is saved as the reading position (page 0 of that chapter,
 * counted from 0 as the reader counts) and the reader opens there.
 */
public class CateLogView extends LinearLayout {

    private final ImageView cover;
    private final TextView bookName;
    private final TextView authName;
    private final TextView chapterCount;
    /**
     * Handed to the adapter at construction; setChapterList and release change this one list in
     * place and never swap it.
     */
    private final List<BookChapterBean> chapters = new ArrayList<>();
    private final ChapterListAdapter adapter;
    /**
     * Kept only to pass to the reader; it stays null until setCover is called.
     */
    private String coverUrl;

    public CateLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_cate_log, this, true);
        cover = findViewById(R.id.iv_cover);
        bookName = findViewById(R.id.tv_book_name);
        authName = findViewById(R.id.tv_auth_name);
        chapterCount = findViewById(R.id.tv_chapter_count);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The row's position is saved as the chapter index, so row 0 must be the book's first
        // chapter.
        adapter = new ChapterListAdapter(context, chapters, (view, position, chapter) -> openChapter(position, chapter));
        recyclerView.setAdapter(adapter);
    }

    public void setAuthName(String name) {
        authName.setText(name);
    }

    public void setBookName(String name) {
        bookName.setText(name);
    }

    public void setCover(String url) {
        coverUrl = url;
        ImageLoader.getInstance().displayRounded(getContext(), cover, url);
    }

    public void setChapterCount(String count) {
        // Puts count into the book_detail_chapter_total string resource as its format argument.
        chapterCount.setText(getContext().getString(R.string.book_detail_chapter_total, count));
    }

    public void setChapterList(List<BookChapterBean> list) {
        chapters.clear();
        chapters.addAll(list);
        // The adapter is told after the refill because it reads this same list.
        adapter.notifyDataSetChanged();
    }

    public void release() {
        chapters.clear();
    }

    private void openChapter(int position, BookChapterBean chapter) {
        BookRecordBean record = new BookRecordBean();
        // Both records carry the same book, chapter and page 0; one is saved as a book record and
        // one as a reading record.
        record.setBookId(chapter.getBookId());
        record.setChapter(position);
        record.setChapterName(chapter.getChapterName());
        record.setPagePos(0);
        ReadingRecordInfo readingRecord = new ReadingRecordInfo();
        readingRecord.setBookId(chapter.getBookId());
        readingRecord.setChapter(position);
        readingRecord.setPagePos(0);
        BookDatabase.getInstance().saveBookRecord(record);
        BookDatabase.getInstance().saveReadingRecord(readingRecord);
        CollBookBean book = new CollBookBean();
        book.set_id(chapter.getBookId());
        book.setTitle(bookName.getText().toString());
        book.setAuthor(authName.getText().toString());
        book.setCover(coverUrl);
        // The flag passed is whether BookDatabase already holds a collected book with this id.
        ReadActivity.startFromContext(getContext(), book, BookDatabase.getInstance().getCollBook(chapter.getBookId()) != null,
                "book_detail_catelog", "", "", "");
    }
}
