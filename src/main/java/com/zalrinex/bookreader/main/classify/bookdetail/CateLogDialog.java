/*
 * Bottom-sheet dialog that lists a book's chapters, lets the user flip the list order, and opens
 * the reader at a tapped chapter, with a banner ad in a frame below. The host calls the cover,
 * author, title and chapter-total setters and then showChapters, whose first show() runs onCreate
 * to bind views and build the adapter over chapterList. The reversed flag tracks the list order,
 * so the tap handler can turn a row position back into a chapter index. A tap saves a record and a
 * read progress at page 0, launches the reader and dismisses, and dismiss refreshes and releases
 * the ad.
 */
package com.zalrinex.bookreader.main.classify.bookdetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BookDetailStats;
import com.zalrinex.bookreader.base.AdHolder;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.database.DatabaseManager;
import com.zalrinex.bookreader.main.classify.bookdetail.adapter.ChapterListAdapter;
import com.zalrinex.bookreader.main.my.bean.ReadProgressBean;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.util.AdViewFactory;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.profit.china.ad.api.AdSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import obnerel.li.ContextHolder;
import obnerel.li.xui.view.BaseDialog;

public class CateLogDialog extends BaseDialog {

    @BindView(R.id.tv_chapter_count)
    TextView mTvChapterCount;

    @BindView(R.id.tv_cate_log)
    TextView mTvCateLog;

    @BindView(R.id.iv_sort)
    ImageView mIvSort;
    @BindView(R.id.tv_sort)
    TextView mTvSort;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.fl_banner_ad)
    FrameLayout mFlBannerAd;

    private ChapterListAdapter adapter;

    /**
     * Backing list handed to the adapter; null until onCreate has run, then filled only once by
     * showChapters.
     */
    private List<BookChapterBean> chapterList;

    /**
     * True at start, when the tap handler uses the row position as the chapter index; each sort
     * click that reverses the rows flips it.
     */
    private boolean reversed = true;
    /**
     * Raw count text, formatted through StringUtils.formatCount when showChapters runs, so set it
     * before that call.
     */
    private String chapterTotal;
    private String cover;
    private String author;
    private String title;
    private Activity activity;

    /**
     * Supplies the banner slot key, the container frame and the position name; when a slot becomes
     * ready it calls loadPrimary(false) again to fill the frame.
     */
    private AdHolder adManager = new AdHolder() {

        @Override
        public AdSlot getPrimaryAdKey() {
            return adManager.getAdSlot("android_novel_banner_bookdetail_catelog");
        }

        @Override
        public ViewGroup getPrimaryContainer() {
            return mFlBannerAd;
        }

        @Override
        public void onPrimaryAdReady(AdSlot adSlot) {
            loadPrimary(false);
        }

        @Override
        public String getPrimaryPosition() {
            return "book_detail";
        }
    };

    /**
     * The ad request starts here, before the dialog is shown and before onCreate binds the views.
     */
    public CateLogDialog(AppCompatActivity context) {
        super(context);
        this.activity = context;
        adManager.showAd(context);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cate_log);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        chapterList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ContextHolder.getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextHolder.getContext(), LinearLayoutManager.VERTICAL));
        // Tap handler: turns the row position into a chapter index, stores it as both a book
        // record and a read progress at page 0, then opens ReadActivity with a book built from the
        // title, author and cover setters, which are null if never called.
        adapter = new ChapterListAdapter(getContext(), chapterList, (view, position, bookChapterBean) -> {
            if (bookChapterBean != null) {

                BookRecordBean collBookBean = new BookRecordBean();
                collBookBean.setBookId(bookChapterBean.getBookId() + "");
                collBookBean.setPagePos(0);

                ReadProgressBean readProgressBean = new ReadProgressBean();
                readProgressBean.setBookId(String.valueOf(bookChapterBean.getBookId()));
                readProgressBean.setPagePos(0);
                // when the list is shown in the other order, map the position back to the chapter index
                if (!reversed) {
                    // Example: with 100 rows and the order flipped, row 0 maps to chapter 99 and
                    // row 99 maps to chapter 0.
                    readProgressBean.setChapter(adapter.getItemCount() - position - 1);
                    collBookBean.setChapter(adapter.getItemCount() - position - 1);
                } else {
                    readProgressBean.setChapter(position);
                    collBookBean.setChapter(position);
                }
                DatabaseManager.getInstance().saveBookRecord(collBookBean);
                DatabaseManager.getInstance().saveReadProgress(readProgressBean);

                CollBookBean bookBean = new CollBookBean();
                bookBean.set_id("" + bookChapterBean.getBookId());
                bookBean.setTitle(title);
                bookBean.setAuthor(author);
                bookBean.setCover(cover);

                // A stored collection entry for this book id makes the flag passed to ReadActivity
                // true.
                CollBookBean book = DatabaseManager.getInstance().getCollBook(bookChapterBean.getBookId() + "");
                ReadActivity.startFromContext(ContextHolder.getContext(), bookBean, book != null, "book_detail_catelog", "", "", "");
                BookDetailStats.reportCatalog("click", bookChapterBean.getBookId(), String.valueOf(readProgressBean.getChapter()));

                ReaderTracker.getInstance().recordLineSource("book_detail_catelog", false);
                CateLogDialog.this.dismiss();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void setChapterTotal(String chapterCount) {
        this.chapterTotal = chapterCount;
    }

    public void showChapters(List<BookChapterBean> chapters) {
        // A null or empty list, or a host activity that is finishing or destroyed, shows nothing,
        // but the ad step below still runs.
        if (chapters != null && chapters.size() > 0 && !activity.isFinishing() && !activity.isDestroyed()) {
            // The dialog must be shown first, because the first show() runs onCreate. That binds
            // the views and creates chapterList and the adapter used below.
            super.show();
            // Only the first non-empty call fills the list, so later calls keep the existing rows
            // and their current order.
            if (chapterList.size() <= 0) {
                chapterList.addAll(chapters);
            }
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Full display width and seven tenths of its height, for example 1344 of 1920 pixels,
            // anchored to the bottom with half dimming behind it.
            params.height = getWindow().getWindowManager().getDefaultDisplay().getHeight() * 7 / 10;
            params.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.5f;
            getWindow().setAttributes(params);
            getWindow().setWindowAnimations(R.style.anim_slide_bottom_in_out);
            adapter.notifyDataSetChanged();
            mTvChapterCount.setText(String.format(ContextHolder.getContext().getString(R.string.book_detail_chapter_total), StringUtils.formatCount(this.chapterTotal)));
        }
        // If the banner cannot load right away, a refresh is requested for the same slot and
        // position.
        if (!adManager.loadPrimary(false)) {
            AdViewFactory.refreshAd(adManager.getPrimaryAdKey(), adManager.getPrimaryPosition());
        }
    }

    @OnClick(R.id.ll_sort)
    public void onClick(View v) {
        if (v.getId() == R.id.ll_sort) {
            List<BookChapterBean> bookBeans = adapter.getData();
            // An empty list leaves the order, label and icon unchanged, though the scroll below
            // still happens.
            if (bookBeans != null && bookBeans.size() > 0) {
                reversed = !reversed;
                Collections.reverse(bookBeans);
                adapter.notifyDataSetChanged();
                mTvSort.setText(reversed ? ContextHolder.getContext().getString(R.string.book_detail_reverse_sort) : ContextHolder.getContext().getString(R.string.book_detail_positive_sort));
                mIvSort.setImageResource(reversed ? R.drawable.ic_read_reverse : R.drawable.ic_read_positive);
            }
            // Jumps to the first row, which after a flip is the other end of the book.
            if (mRecyclerView != null)
                mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void dismiss() {
        // After closing, the ad slot is refreshed and the holder released; this also runs on the
        // dismiss that a chapter tap triggers.
        super.dismiss();
        if (adManager != null) {
            AdViewFactory.refreshAd(adManager.getPrimaryAdKey(), adManager.getPrimaryPosition());
            adManager.release();
        }
    }
}
