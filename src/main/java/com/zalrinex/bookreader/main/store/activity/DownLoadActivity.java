/*
 * Shows a bottom panel for downloading chapters of one book. start passes a book id, a chapter id
 * and a start index as extras. initViews plays a slide-in, reads the extras, shows the remaining
 * quota and asks a ChapterSelectService to load the chapter list, whose result arrives in
 * chapterLoadCallback. The preset buttons set downloadCount to 20, 50 or 100. The custom button
 * sets it to 0 and swaps the panel for a selectable chapter list, whose count comes back through
 * onSelectionChanged. The download buttons check a two-second repeat window, the network, the
 * quota, the book's download status and the selection, then hand bookId, chapterIndex and
 * downloadCount to the service and close.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrinex.bookreader.report.ReportHelper;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.download.chapter.ChapterLoadCallback;
import com.zalrinex.bookreader.core.download.chapter.ChapterSelectService;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.reader2.NavBarHelper;
import com.zalrinex.bookreader.main.store.adapter.ChapterListAdapter;
import com.zalrinex.bookreader.util.NetworkUtils;
import com.zalrinex.bookreader.util.QuotaUtils;
import com.zalrinex.bookreader.util.ScreenUtils;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.List;

/**
 * Implements ChapterSelectListener so the custom chapter list can report selection changes back to
 * onSelectionChanged.
 */
public class DownLoadActivity extends BaseActivity implements ChapterListAdapter.ChapterSelectListener {
    // Intent extra 常量
    public static final String EXTRA_BOOK_ID = StringLookup.lookup("");
    public static final String EXTRA_CHAPTER_ID = StringLookup.lookup("");
    public static final String EXTRA_START_INDEX = StringLookup.lookup("");

    @BindView(R.id.tv_download_20) TextView tvDownload20;
    @BindView(R.id.tv_download_50) TextView tvDownload50;
    @BindView(R.id.tv_download_100) TextView tvDownload100;
    @BindView(R.id.tv_download_custom) TextView tvDownloadCustom;
    @BindView(R.id.bt_download) TextView btDownLoad;
    @BindView(R.id.rl_chapter_lists) RecyclerView rlChapterLists;
    @BindView(R.id.rl_down_load) RelativeLayout rlDownLoad;
    @BindView(R.id.fl_back) FrameLayout flBack;
    @BindView(R.id.ll_download_dialog) LinearLayout llDownloadDialog;
    @BindView(R.id.rl_custom_chapter_lists) RelativeLayout rlCustomChapterLists;
    @BindView(R.id.tv_download_dialog_reminder) TextView tvDownloadDialogReminder;
    @BindView(R.id.tv_begin_chapter) TextView tvBeginChapter;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.bt_custom_download) TextView btCustomDownload;
    @BindView(R.id.tv_custom_download_select_chapter_count) TextView tvCustomDownloadSelectChapterCount;
    @BindView(R.id.tv_custom_download_reminder) TextView tvCustomDownloadReminder;
    @BindView(R.id.view_bg) View mViewBg;

    private String bookId;
    private String startChapterId;
    private final String tag = StringLookup.lookup("");

    /**
     * Chapter position handed to startDownload. It starts at 1 and is replaced either by the saved
     * reading record's chapter or by the intent index once the list loads.
     */
    private int chapterIndex = 1;
    /**
     * Chapters to download: 20 by default, 50 or 100 from the presets, and 0 for custom mode,
     * where the service's selected count is used instead.
     */
    private int downloadCount = 20;

    /**
     * Milliseconds of the last accepted download click. It starts at 0, so the first click always
     * clears the two-second window.
     */
    private double lastClickTime;
    /**
     * Read once in startLoadingAnimation and compared against both downloadCount and the custom
     * selection count.
     */
    private int remainingQuota; // remaining download quota

    /** Chapter list service. */
    private ChapterSelectService selectService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_down_load;
    }

    /**
     * Packs the book id, start chapter id and start index into the intent and opens the panel from
     * the given context.
     */
    public static void start(Context context, String id, String chapterId, int chapterIndex) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BOOK_ID, id);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(EXTRA_START_INDEX, chapterIndex);
        intent.setClass(context, DownLoadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initViews() {
        // The entrance animation starts before the extras are read; adjustTitleTextSize then
        // resets the layout to the preset panel.
        playEntranceAnimation();
        startLoadingAnimation();
        adjustTitleTextSize();
    }

    /**
     * Sizes the mViewBg spacer to the navigation bar height, or 0 when the device has none, then
     * shows the preset panel with the custom list hidden and immersive mode off.
     */
    public void adjustTitleTextSize() {
        ViewGroup.LayoutParams mLayoutParams = mViewBg.getLayoutParams();
        if (NavBarHelper.getInstance().hasNavigationBar((Context) this)) {
            mLayoutParams.height = NavBarHelper.getInstance()
                .getNavBarHeight(AppContextHolder.getDisplayHeight());
        } else {
            mLayoutParams.height = 0;
        }
        mViewBg.setLayoutParams(mLayoutParams);
        rlCustomChapterLists.setVisibility(View.GONE);
        llDownloadDialog.setVisibility(View.VISIBLE);
        setImmersiveMode(this,false);
    }

    private void startLoadingAnimation() {
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        startChapterId = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
        ReportHelper.reportPageOpen(startChapterId, bookId);

        // Query remaining quota and update reminder TextViews
        remainingQuota = QuotaUtils.getRemainingQuota();
        String reminderText = StringLookup.lookup("") + remainingQuota + StringLookup.lookup("");
        tvCustomDownloadReminder.setText(reminderText);
        tvDownloadDialogReminder.setText(reminderText);

        // Without a book id nothing is loaded and the service stays null, so download clicks stop
        // after the network check.
        if (bookId == null) return;

        // Resolve ChapterSelectService from the service registry
        selectService = AppContextHolder.getInstance().get(ChapterSelectService.class);
        // The callback is registered before loadChapters so a result delivered during that call
        // still reaches chapterLoadCallback.
        selectService.registerCallback(chapterLoadCallback);
        selectService.loadChapters(bookId);

        BookRecordBean bookRecord = BookDatabase.getInstance().getBookRecord(bookId);
        // A saved record supplies the start chapter name and chapterIndex, unless startChapterId
        // equals the lookup value; in that case onChaptersLoaded picks the start from the loaded
        // list.
        if (bookRecord != null && !TextUtils.equals(startChapterId, StringLookup.lookup(""))) {
            String chapterName = bookRecord.getChapterName();
            chapterIndex = bookRecord.getChapter();
            tvBeginChapter.setText(chapterName);
        }
    }

    private void playEntranceAnimation() {
        // The first animator runs from the screen height minus rlDownLoad's current translation
        // down to 0, and the second from 0 to 1, both over 400 ms.
        ObjectAnimator objectAnimator = ObjectAnimator
            .ofFloat(rlDownLoad, StringLookup.lookup(""), ScreenUtils.getScreenHeight(this) - rlDownLoad.getTranslationY(), 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rlDownLoad, StringLookup.lookup(""), 0, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, alphaAnimator);
        animatorSet.setDuration(400);
        // Alpha is set to 0 before the set starts so the panel stays hidden until the animation
        // begins.
        rlDownLoad.setAlpha(0);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // flBack is null after unbind, so an animation ending after teardown does nothing;
                // otherwise the back layer appears only once the panel has arrived.
                if (flBack == null) return;
                flBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void finish() {
        // Back while the custom list is open returns to the preset panel instead of closing the
        // screen.
        if (rlCustomChapterLists != null && rlCustomChapterLists.getVisibility() == View.VISIBLE) {
            showCustomChapterList(false);
            return;
        }
        if (flBack != null) {
            flBack.setVisibility(View.GONE);
        }
        super.finish();
        // Closes with a slide-out to the bottom and no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @OnClick({R.id.tv_download_20, R.id.tv_download_50,
        R.id.tv_download_100, R.id.tv_download_custom,
        R.id.bt_download, R.id.fl_back,R.id.iv_back, R.id.bt_custom_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_download_20:
                downloadCount = 20;
                highlightSelected(1);
                break;
            case R.id.tv_download_50:
                downloadCount = 50;
                highlightSelected(2);
                break;
            case R.id.tv_download_100:
                downloadCount = 100;
                highlightSelected(3);
                break;
            case R.id.tv_download_custom:
                // Zero marks custom mode, where the download depends on the chapters selected in
                // the service.
                downloadCount = 0;
                highlightSelected(4);
                showCustomChapterList(true);
                break;
            case R.id.bt_download:
            case R.id.bt_custom_download:
                // Clicks within 2000 ms of the last accepted one are dropped. For example, last at
                // 10,000 and now at 11,500 gives 1,500, so the click is ignored.
                if (System.currentTimeMillis() - lastClickTime <= 2000) {
                    break;
                }
                lastClickTime = System.currentTimeMillis();

                // No network: prompt and return
                if (NetworkUtils.isNetworkUnavailable(this)) {
                    ToastUtil.show(this, this.getString(R.string.no_net));
                    return;
                }
                if (selectService == null) break;

                // Quota validation
                if (remainingQuota - downloadCount < 0
                    || remainingQuota - selectService.getSelectedCount() < 0) {
                    ToastUtil.show(this, StringLookup.lookup(""));
                    return;
                }

                // A status of 1 for this book blocks starting another download.
                if (selectService.getDownloadStatus(bookId) == 1) {
                    ToastUtil.show(this, StringLookup.lookup(""));
                    return;
                }
                // Custom mode with nothing selected shows a toast instead of starting.
                if (downloadCount == 0 && selectService.getSelectedCount() <= 0) {
                    ToastUtil.show(this, StringLookup.lookup(""));
                    return;
                }
                if (downloadCount == 0) {
                    // Custom mode reports the lookup value plus the selected count; presets report
                    // the count twice.
                    ReportHelper.reportDownload(startChapterId, bookId, StringLookup.lookup(""), selectService.getSelectedCount() + "");
                } else {
                    ReportHelper.reportDownload(startChapterId, bookId, downloadCount + "", downloadCount + "");
                }
                selectService.startDownload(this, bookId, chapterIndex, downloadCount);
                // super.finish() bypasses the override, so the panel closes without the
                // custom-list check, without hiding flBack and without the slide-out transition.
                super.finish();
                break;
            case R.id.fl_back:
            case R.id.iv_back:
                // Goes through the finish override, so the back controls first leave the custom
                // list if it is open.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early once views are unbound. Showing the list hides the preset panel and back
     * layer, turns immersive mode on and reports the view; hiding reverses all of that.
     */
    private void showCustomChapterList(boolean show) {
        if (rlCustomChapterLists == null || flBack == null || llDownloadDialog == null)
            return;
        if (show) {
            rlCustomChapterLists.setVisibility(View.VISIBLE);
            flBack.setVisibility(View.GONE);
            llDownloadDialog.setVisibility(View.GONE);
            setImmersiveMode(this,true);
            ReportHelper.reportCustomListShow(startChapterId, bookId);
        } else {
            rlCustomChapterLists.setVisibility(View.GONE);
            llDownloadDialog.setVisibility(View.VISIBLE);
            flBack.setVisibility(View.VISIBLE);
            setImmersiveMode(this,false);
        }
    }

    /**
     * Receives the chapter list from the service. Results that arrive after the list view is
     * unbound are ignored.
     */
    private ChapterLoadCallback chapterLoadCallback = new ChapterLoadCallback() {
        @Override
        public void onChaptersLoaded(List<BookChapterBean> chapters) {
            if (chapters == null || rlChapterLists == null) return;
            // A fresh adapter and layout manager are attached on every successful load.
            ChapterListAdapter adapter = new ChapterListAdapter(DownLoadActivity.this);
            rlChapterLists.setLayoutManager(new LinearLayoutManager(DownLoadActivity.this));
            rlChapterLists.setAdapter(adapter);
            adapter.setChapters(chapters);
            int chapterIndex = getIntent().getIntExtra(StringLookup.lookup(""), 0);
            // The list sets the start chapter only when startChapterId equals the lookup value or
            // no record name is shown. For example, index 5 shows the name of chapters.get(5), and
            // downloads then start at 5.
            if (TextUtils.equals(startChapterId, StringLookup.lookup(""))
                || TextUtils.isEmpty(tvBeginChapter.getText())) {
                tvBeginChapter.setText(chapters.get(chapterIndex).getChapterName());
                DownLoadActivity.this.chapterIndex = chapterIndex;
            }
        }

        @Override
        public void onLoadFailed() {
            ToastUtil.show(DownLoadActivity.this, StringLookup.lookup(""));
        }
    };

    /**
     * Resets all four options to the normal color and background, then marks option i: 1 to 4 for
     * 20, 50, 100 and custom. Any other i leaves none marked.
     */
    private void highlightSelected(int i) {
        tvDownload20.setTextColor(getResources().getColor(R.color.download_dialog_chapter_text));
        tvDownload50.setTextColor(getResources().getColor(R.color.download_dialog_chapter_text));
        tvDownload100.setTextColor(getResources().getColor(R.color.download_dialog_chapter_text));
        tvDownloadCustom.setTextColor(getResources().getColor(R.color.download_dialog_chapter_text));
        tvDownload20.setBackground(getResources().getDrawable(R.drawable.bg_download_dialog_chapter_bg));
        tvDownload50.setBackground(getResources().getDrawable(R.drawable.bg_download_dialog_chapter_bg));
        tvDownload100.setBackground(getResources().getDrawable(R.drawable.bg_download_dialog_chapter_bg));
        tvDownloadCustom.setBackground(getResources().getDrawable(R.drawable.bg_download_dialog_chapter_bg));
        switch (i) {
            case 1:
                tvDownload20.setTextColor(getResources().getColor(R.color.download_dialog_button_bg));
                tvDownload20.setBackground(getResources().getDrawable(R.drawable.download_dialog_button_bg));
                break;
            case 2:
                tvDownload50.setTextColor(getResources().getColor(R.color.download_dialog_button_bg));
                tvDownload50.setBackground(getResources().getDrawable(R.drawable.download_dialog_button_bg));
                break;
            case 3:
                tvDownload100.setTextColor(getResources().getColor(R.color.download_dialog_button_bg));
                tvDownload100.setBackground(getResources().getDrawable(R.drawable.download_dialog_button_bg));
                break;
            case 4:
                tvDownloadCustom.setTextColor(getResources().getColor(R.color.download_dialog_button_bg));
                tvDownloadCustom.setBackground(getResources().getDrawable(R.drawable.download_dialog_button_bg));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service, detaches the callback and drops the reference so later clicks and
        // selection events see null.
        if (selectService != null) {
            selectService.release();
            selectService.unregisterCallback(chapterLoadCallback);
            selectService = null;
        }
    }

    @Override
    public void onSelectionChanged() {
        if (selectService == null || tvCustomDownloadSelectChapterCount == null) return;
        int selectedCount = selectService.getSelectedCount();
        String countText = StringLookup.lookup("") + selectedCount + StringLookup.lookup("");
        tvCustomDownloadSelectChapterCount.setText(countText);
    }
}
