package com.zalrinex.bookreader.main.store.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramebex.reader.page.BookPage2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BookDetailStats;
import com.zalrinex.bookreader.analytics.ShelfTracker;
import com.zalrinex.bookreader.base.AdHolder;
import com.zalrinex.bookreader.base.AdListener;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.bean.BookDetailBean;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.ChapterInfoBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondBean;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.action.intf.ActionTracker;
import com.zalrinex.bookreader.core.activation.ActivationInfo;
import com.zalrinex.bookreader.core.config.intf.ReadingConfig;
import com.zalrinex.bookreader.core.detail.intf.BookDetailCallback;
import com.zalrinex.bookreader.core.detail.intf.BookDetailLoader;
import com.zalrinex.bookreader.core.download.DownloadListener;
import com.zalrinex.bookreader.core.download.DownloadService;
import com.zalrinex.bookreader.core.draw.intf.DrawService;
import com.zalrinex.bookreader.core.search.manager.RecommendListener;
import com.zalrinex.bookreader.core.search.manager.RecommendRepository;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.classify.ClassifyBooksActivity;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.store.adapter.BookRecommendAdapter2;
import com.zalrinex.bookreader.util.AppActivityStack;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.TextViewUtils;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.view.CateLogView;
import com.zalrinex.bookreader.view.ObservableScrollView;
import com.zalrinex.bookreader.view.ReaderTextView;
import com.zalrinex.bookreader.view.flowLayout.adapter.FlowTagAdapter;
import com.zalrinex.bookreader.view.flowLayout.view.TagFlowLayout;
import com.zalrinex.bookreader.view.flowLayout.view.TagView;
import com.zalrinex.profit.china.ad.api.AdSlot;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import obnerel.li.download.model.DownloadProgress;
import obnerel.li.download.model.DownloadTask;

/**
 * Book detail page. It loads the detail, the chapter list, a first-chapter preview and
 * recommendations, and fades the title bar in as the content scrolls.
 */
public class BookDetailActivity extends CommonActivity implements ObservableScrollView.ScrollListener {
    @BindView(R.id.rl_book_loading)
    RelativeLayout mRlBookLoading;
    @BindView(R.id.ll_base)
    RelativeLayout llBase;
    @BindView(R.id.rl_title)
    RelativeLayout mRLTitle;
    @BindView(R.id.view_title_split)
    View mViewTitleSplit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_loading)
    View mIvBookDetailLoading;
    /**
     * 基础数据-背景模糊图
     **/
    @BindView(R.id.test_img)
    ImageView mIvBlurBg;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.common_center_tv)
    TextView mBaseTvTitle;
    /*--------  基础数据-内容区域  --------*/
    /**
     * 基础数据-主标题
     **/
    @BindView(R.id.tv_book_title)
    TextView mTvBookTitle;
    /**
     * 基础数据-作者
     **/
    @BindView(R.id.tv_auth_name)
    TextView mTvAuthName;
    /**
     * 基础数据-总字数
     **/
    @BindView(R.id.tv_total_words)
    TextView mTvTotalWords;

    /**
     * 基础数据-书籍图
     **/
    @BindView(R.id.iv_book_icon)
    ImageView mIvBookIcon;
    /**
     * 基础数据-分类
     **/
    @BindView(R.id.tv_book_type)
    TextView mTvBookType;
    /**
     * 基础数据-书籍状态
     **/
    @BindView(R.id.tv_state)
    TextView mTvState;
    /**
     * 基础数据-滚动部分
     **/
    @BindView(R.id.sl_content)
    ObservableScrollView mSlContent;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.iv_show_more_des)
    ImageView mIvShowMoreDes;
    @BindView(R.id.tv_copyright)
    TextView mTvCopyright;
    @BindView(R.id.ll_update)
    LinearLayout mllUpdate;
    @BindView(R.id.tv_chapter_update)
    TextView mTvChapterUpdate;

    /**
     * 加入书架按钮
     **/
    @BindView(R.id.tv_join_shelf)
    TextView mTvJoinShelf;
    /**
     * 开始阅读按钮
     **/
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.ll_download)
    RelativeLayout mLlDownLoad;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_download)
    TextView mTvDownLoad;
    @BindView(R.id.iv_download_top)
    ImageView mIvDownLoadTop;
    @BindView(R.id.ll_download_icon)
    LinearLayout mLlDownLoadIcon;
    @BindView(R.id.rl_start_read)
    RelativeLayout mRlStartRead;
    @BindView(R.id.iv_mask)
    ImageView mIvMask;
    @BindView(R.id.rl_first_chapter)
    RelativeLayout mRlFirstChapter;
    @BindView(R.id.tv_chapter_name)
    TextView mTvChapterName;
    @BindView(R.id.iv_first_chapter_split)
    ImageView mIvFirstChapterSplit;
    @BindView(R.id.tv_chapter_content)
    ReaderTextView mTvChapterContent;
    @BindView(R.id.tv_continue_read)
    TextView mTvContinueRead;

    @BindView(R.id.ll_catelog)
    LinearLayout mLlCateLog;
    @BindView(R.id.view_catelog)
    CateLogView mViewCateLog;
    @BindView(R.id.tv_catalog_state)
    TextView mTvCatalogState;
    @BindView(R.id.tfl_two_level)
    TagFlowLayout tflTwoLevel;
    @BindView(R.id.tv_recommond_title)
    TextView mTvRecommondTitle;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView mRecyclerViewRecommend;
    @BindView(R.id.search_page_result_smartrefresh)
    SmartRefreshLayout mSearchPageResultSmartrefresh;
    @BindView(R.id.view_bg_back)
    View mViewBgBack;
    @BindView(R.id.detail_ad_container_fl)
    FrameLayout mFlAdContainer;
    /**
     * 人气值
     **/
    @BindView(R.id.tv_popularity_value)
    TextView mTvPopularityValue;
    /**
     * 人气值单位
     **/
    @BindView(R.id.tv_popularity_unit)
    TextView mTvPopularityUnit;
    /**
     * 人气值的计算方法(万/亿)
     **/
    @BindView(R.id.tv_popularity_calculate)
    TextView mTvPopularityCalculate;
    @BindView(R.id.tv_read_value)
    TextView mTvReadValue;
    @BindView(R.id.tv_read_unit)
    TextView mTvReadUnit;
    @BindView(R.id.tv_read_calculate)
    TextView mTvReadCalculate;
    @BindView(R.id.tv_collection_value)
    TextView mTvCollectionValue;
    @BindView(R.id.tv_collection_unit)
    TextView mTvCollectionUnit;
    @BindView(R.id.tv_collection_calculate)
    TextView mTvCollectionCalculate;
    private ObjectAnimator mObjectAnimator;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    /**
     * 简介的总行数
     **/
    private int desLineCount;
    private String cardId;
    private String classId;
    private int titleShowRange;
    private int headerScrollRange;
    private String fromSource;
    private String topicId;
    private String broadcastId;
    private ActionTracker actionTracker;
    private boolean loadSucceeded = false;
    private Handler handler = new Handler();
    private Runnable hideLoadingTask = () -> hideLoading();
    private String bookName;
    /**
     * 章节列表
     **/
    private List<BookChapterBean> chapterList;
    private BookDetailLoader detailLoader = null;

    /**
     * Filled by bindBookDetail and reused for the shelf entry, the reader and the catalog. They
     * stay "" until a detail arrives.
     */
    private String bookId = "";
    private String author = "";
    private String bookTitle = "";
    private String coverUrl = "";
    private String chapterCount = "";
    private int categoryId = 0;
    private String categoryName = "";
    private String description = "";
    private String copyrightInfo = "";

    /**
     * Collapses the description to end in "..." followed by the more-icon.
     */
    private void collapseDescription() {
        if(mTvDes == null){
            return;
        }
        String lineText = TextViewUtils.getLineText(mTvDes, 2);
        // Assumes the text for that line has at least 4 characters. Its last four characters are
        // swapped for "..." plus four spaces, and the final two spaces are later covered by the
        // icon. Example: "abcdefgh" becomes "abcd...    " (11 chars), and the span covers indexes
        // 9 to 11.
        lineText = lineText.substring(0, lineText.length() - 4) + "...    ";

        Drawable drawable = getResources().getDrawable(R.drawable.search_more_icon);
        // The left bound starts 1dp in, which shifts the icon 1dp right of the ellipsis inside its
        // span.
        drawable.setBounds(DensityUtil.dp2px(1), 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString span = new SpannableString(lineText);
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The ImageSpan replaces the two trailing spaces, so the more-icon is drawn in place of
        // them. The extra spaces reserve that width at the end of the collapsed text.
        span.setSpan(imgSpan, lineText.length() - 2, lineText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvDes.setText(span);
    }

    private void recordFirstRead() {
        // Saves chapter 1, page 0 in both the record and the reading-record tables before opening
        // the reader, so the reader starts at the beginning.
        BookRecordBean bookRecordBean = new BookRecordBean();
        bookRecordBean.setBookId(bookId);
        bookRecordBean.setPagePos(0);
        ReadingRecordInfo readingRecordInfo = new ReadingRecordInfo();
        readingRecordInfo.setBookId(bookId);
        readingRecordInfo.setPagePos(0);
        readingRecordInfo.setChapter(1);
        bookRecordBean.setChapter(1);
        BookDatabase.getInstance().saveBookRecord(bookRecordBean);
        BookDatabase.getInstance().saveReadingRecord(readingRecordInfo);
        openReader("chapter");
        ReaderTracker.getInstance().recordLineSource("book_detail_chapter", false);
        BookDetailStats.reportReadChapter(fromSource);
    }

    /**
     * Null arguments become "" extras. NEW_TASK lets a non-activity context start this screen. The
     * book's shelf marker is cleared after the start.
     */
    public static void launch(Context context , String bookId, String name,
                              String from, String topicId, String cardId, String classId, String broadcastId) {
        if(context==null){
            return;
        }
        Log.i("jsmith", "bookId=" + bookId + " name=" + name + " from=" + from + " topicId=" + topicId + " cardId=" + cardId + " classId=" + classId + " broadcastId=" + broadcastId);
        Intent intent = new Intent();
        intent.putExtra("book_id", StringUtils.nullToEmpty(bookId));
        intent.putExtra("from", StringUtils.nullToEmpty(from));
        intent.putExtra("book_name", StringUtils.nullToEmpty(name));
        intent.putExtra("topic_id", StringUtils.nullToEmpty(topicId));
        intent.putExtra("card_id", StringUtils.nullToEmpty(cardId));
        intent.putExtra("class_id", StringUtils.nullToEmpty(classId));
        intent.putExtra("broadcast_id", StringUtils.nullToEmpty(broadcastId));
        intent.setClass(context, BookDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        clearBookMarker(bookId);
    }

    /**
     * Same behaviour as launch.
     */
    public static void startWithSource(Context context, String bookId, String name,
                                       String from, String topicId, String cardId, String classId, String broadcastId) {
        if(context==null){
            return;
        }
        Log.i("jsmith", "bookId=" + bookId + " name=" + name + " from=" + from + " topicId=" + topicId + " cardId=" + cardId + " classId=" + classId + " broadcastId=" + broadcastId);
        Intent intent = new Intent();
        intent.putExtra("book_id", StringUtils.nullToEmpty(bookId));
        intent.putExtra("from", StringUtils.nullToEmpty(from));
        intent.putExtra("book_name", StringUtils.nullToEmpty(name));
        intent.putExtra("topic_id", StringUtils.nullToEmpty(topicId));
        intent.putExtra("card_id", StringUtils.nullToEmpty(cardId));
        intent.putExtra("class_id", StringUtils.nullToEmpty(classId));
        intent.putExtra("broadcast_id", StringUtils.nullToEmpty(broadcastId));
        intent.setClass(context, BookDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        clearBookMarker(bookId);
    }

    /**
     * Clears the marker of the shelf entry for this book, if there is one. An empty id does
     * nothing.
     */
    private static void clearBookMarker(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            CollBookBean collBookBean = BookDatabase.getInstance().getCollBook(bookId);
            if (collBookBean != null) {
                collBookBean.setMarker("");
                collBookBean.update();
            }
        }
    }

    /**
     * 初始化视图
     **/
    @Override
    protected void initViews() {
        // initData reads views and services, so it runs after setup, and initAnimations runs after
        // it.
        setupStatusBar();
        setStatusBarColorRes(android.R.color.transparent);

        loadAd();
        initRecommendList();

        initData();
        initAnimations();
        AppActivityStack.getInstance().push(this);
        // Pushes this page, then trims the activity stack.
        AppActivityStack.getInstance().trim();

        setImmersiveMode(this, false);
    }

    private void loadAd() {
        adCallback.showAd(this);
    }

    private void initRecommendList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewRecommend.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        Intent intent = getIntent();

        // Without an intent nothing is loaded and the service fields stay null.
        if (intent == null) {
            return;
        }
        CoreContext.getServices().getService(ActivationInfo.class).setCurrentPage(3);
        CoreContext.getServices().getService(DrawService.class).setCurrentPage(3);

        readConfig = CoreContext.getServices().getService(ReadingConfig.class);
        downloadManager = CoreContext.getServices().getService(DownloadService.class);
        downloadManager.addListener(downloadListener);
        noDataImage.setImageResource(R.drawable.bg_no_net);
        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getResources().getString(R.string.list_no_data_text_loading));
        // setViewState codes used here: 1 loading, 2 error, 3 content, matching the show*State
        // helpers below.
        setViewState(1);
        bookId = intent.getStringExtra("book_id");
        fromSource = intent.getStringExtra("from");
        topicId = intent.getStringExtra("topic_id");
        cardId = intent.getStringExtra("card_id");
        classId = intent.getStringExtra("class_id");
        broadcastId = intent.getStringExtra("broadcast_id");
        bookName = intent.getStringExtra("book_name");
        mBaseTvTitle.setText(StringUtils.nullToEmpty(intent.getStringExtra("book_name")));

        recommendRepo = CoreContext.getServices().getService(RecommendRepository.class);
        recommendRepo.addListener(recommendListener);
        detailLoader = CoreContext.getServices().getService(BookDetailLoader.class);
        detailLoader.setBookId(bookId);
        recommendAdapter = new BookRecommendAdapter2(true);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mIvDownLoadTop.measure(width, height);
        int un = mIvDownLoadTop.getMeasuredHeight();
        // Measured with UNSPECIFIED because this runs before layout, when getHeight() is still 0.
        // The arrow moves from -1.3 to +1.3 times its own height, e.g. a 20px icon goes from -26px
        // to 26px, once per second without end.
        mObjectAnimator = ObjectAnimator.ofFloat(mIvDownLoadTop, "translationY", -un * 130F / 100F, un * 130F / 100F);
        mObjectAnimator.setDuration(1000);
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        int downloadStatus = downloadManager.getDownloadStatus(bookId);
        // Download status 0 is not downloaded, 1 is downloading and 2 is downloaded, as in the
        // click handler's toasts. Status 1 keeps the layout's default text.
        if (downloadStatus == 0) {
            mTvDownLoad.setText("下载");
        } else if (downloadStatus == 2) {
            mTvDownLoad.setText("已下载");
            mTvDownLoad.setTextColor(getResources().getColor(R.color.book_detail_divider_text_color_select));
            mLlDownLoad.setEnabled(false);
        }
        // Download stays unclickable until a non-empty chapter list arrives.
        setDownloadClickable(false);
        mLlDownLoad.setVisibility(readConfig.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        mTvJoinShelf.setEnabled(false);
        mTvRead.setEnabled(false);
        // The same two parameters, this bookId and type "popularity", are sent by every
        // reportBookEvent call.
        requestParams = new LinkedHashMap<>();
        requestParams.put("bookid", bookId);
        requestParams.put("type", "popularity");

        detailListener = new BookDetailCallback() {
            @Override
            public void onDetailLoaded(BookDetailBean detail) {
                // The loader is a shared service, so a detail is shown only if this activity is
                // still alive and the result's id matches this page's bookId. getBookid() is
                // compared as a String.
                if (!isFinishing() && !isDestroyed() && detail != null && TextUtils.equals(String.valueOf(detail.getBookid()), bookId)) {
                    showContentState();
                    bindBookDetail(detail);
                    loadRecommend();
                } else {
                    // An empty title with status 0 is treated as "no such book". The whole layout
                    // is replaced by the no-data page, so the views bound to this activity's
                    // fields are no longer on screen after this.
                    if (detail != null && TextUtils.isEmpty(detail.getTitle()) && detail.getStatus() == 0) {
                        setContentView(R.layout.activity_book_detail_none_data);
                        setImmersiveMode(BookDetailActivity.this, true);
                        ImageView imageView = findViewById(R.id.iv_back);
                        TextView textView = findViewById(R.id.tv_title);
                        Button button = findViewById(R.id.bt_back_detail_none_data);
                        textView.setText(bookName);
                        imageView.setOnClickListener(this::onBackClick);
                        button.setOnClickListener(this::onBackButtonClick);
                    } else {
                        finishLoading(false);
                        showErrorState();
                    }
                }
            }

            private void onBackClick(View view) {
                finish();
            }

            private void onBackButtonClick(View view) {
                finish();
            }

            @Override
            public void onDetailFailed() {
                finishLoading(false);
                showErrorState();
                setDownloadClickable(false);
            }

            @Override
            public void onChaptersLoaded(List<BookChapterBean> bookChapterBeans) {
                // An empty or null chapter list leaves the catalog and download disabled.
                if (bookChapterBeans != null && bookChapterBeans.size() > 0) {
                    chapterList = bookChapterBeans;
                    BookDatabase.getInstance().saveBookChapters(bookChapterBeans);
                    mllUpdate.setClickable(true);
                    setDownloadClickable(true);
                    BookChapterBean chapterBean = bookChapterBeans.get(0);
                    if (detailLoader == null) {
                        return;
                    }
                    // Only the first chapter is fetched, for the inline preview.
                    detailLoader.loadFirstChapter(chapterBean.getBookId(), chapterBean.getChapterId());
                }
            }

            @Override
            public void onFirstChapterLoaded(ChapterInfoBean chapterInfo) {
                super.onFirstChapterLoaded(chapterInfo);
                if (chapterInfo == null) {
                    return;
                }
                mRlFirstChapter.setVisibility(View.VISIBLE);
                mTvChapterContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed before doing work so the page is built only once, even if layout
                        // repeats.
                        mTvChapterContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        BookPage2 bookPage = detailLoader.createPage(chapterInfo.getBody(), mTvChapterContent);
                        // The preview page is limited to 15 lines.
                        mTvChapterContent.setReaderMaxLines(15);
                        mTvChapterContent.setCurPage(bookPage);
                        mTvChapterContent.setTextDrawFinishListener(() -> showChapterPreview(chapterInfo));
                    }

                    private void showChapterPreview(ChapterInfoBean chapterInfo) {
                        if(mTvChapterContent==null){
                            return;
                        }
                        // When isFullyShown() is true, the mask is hidden and the row becomes
                        // "continue to next chapter". The content also grows by the row's height
                        // plus 10dp so the row does not cover the text.
                        boolean hasMore = mTvChapterContent.isFullyShown();
                        mRlStartRead.setVisibility(View.VISIBLE);
                        mIvMask.setVisibility(hasMore ? View.GONE : View.VISIBLE);
                        mTvChapterName.setText(chapterInfo.getTitle());
                        mIvFirstChapterSplit.setVisibility(View.VISIBLE);
                        if (hasMore) {
                            Drawable drawable = getDrawable(R.drawable.icon_bookdetail_right);
                            mTvContinueRead.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            mTvContinueRead.setText("继续阅读下一章");
                            ViewGroup.LayoutParams params = mTvChapterContent.getLayoutParams();
                            int height = mRlStartRead.getHeight();
                            params.height += height + DensityUtil.dp2px(10);
                            mTvChapterContent.setLayoutParams(params);
                        }
                    }
                });
            }

            @Override
            public void onChapterLoadFailed() {
                setDownloadClickable(false);
            }
        };

        // Example: 228dp - 50dp = 178dp for the title bar fade, and 178dp + 150dp = 328dp before
        // the title text is fully opaque. The 50dp matches the top margin given to the content in
        // showContentState.
        headerScrollRange = DensityUtil.dp2px(228) - DensityUtil.dp2px(50);
        titleShowRange = headerScrollRange + DensityUtil.dp2px(150);
        mSlContent.setScrollViewListener(this);
        detailLoader.addListener(detailListener);
        mllUpdate.setClickable(false);
        detailLoader.loadDetail(bookId, this);
        detailLoader.loadChapterList();
        actionTracker = CoreContext.getServices().getService(ActionTracker.class);
        if (!TextUtils.isEmpty(bookId)) {
            // bookId must be numeric here, or Long.parseLong throws NumberFormatException.
            actionTracker.trackAction("hotdetail", Long.parseLong(bookId));
            actionTracker.trackBookView(Long.parseLong(bookId), "book_detail");
        }
        mSearchPageResultSmartrefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        detailLoader.loadDetail(bookId, this);
        detailLoader.loadChapterList();
    }

    AdListener adCallback = new AdHolder() {
        @Override
        public AdSlot getPrimaryAdKey() {
            return adManager.getAdSlot("android_novel_native_book_detail");
        }

        @Override
        public ViewGroup getPrimaryContainer() {
            return mFlAdContainer;
        }

        @Override
        public void onPrimaryAdReady(AdSlot adSlot) {
            // adShown makes onAdCreated run at most once per activity, however often the ad loads.
            if (!adShown) {
                adShown = true;
                onAdCreated(false);
            }
        }

        @Override
        public String getPrimaryPosition() {
            return "book_detail";
        }
    };

    private void hideLoading() {
        mSearchPageResultSmartrefresh.finishRefresh();
        if (mIvBookDetailLoading != null) {
            mIvBookDetailLoading.clearAnimation();
            mIvBookDetailLoading.setVisibility(View.GONE);
        }
        // On failure the title bar is forced to opaque white with black text and icon, so the back
        // button stays visible over the error view.
        if (loadSucceeded) {
            mRlBookLoading.setVisibility(View.GONE);
            mSearchPageResultSmartrefresh.setVisibility(View.GONE);
        } else {
            mRLTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mTvTitle.setTextColor(Color.argb(255, 0, 0, 0));
            mIvBack.setColorFilter(Color.argb(255, 0, 0, 0));
            mViewTitleSplit.setVisibility(View.VISIBLE);
        }
    }

    private void finishLoading(boolean succeeded) {
        loadSucceeded = succeeded;
        // A zero delay still defers hideLoading to a later main-loop pass, after the current
        // callback returns. The handler was created on the main thread with the activity, so the
        // task runs there.
        handler.postDelayed(hideLoadingTask, 0);
    }

    private void setDownloadClickable(boolean b) {
        mLlDownLoad.setClickable(b);
    }

    private void loadRecommend() {
        recommendRepo.requestRecommend(51, bookId);
    }

    private void bindBookDetail(BookDetailBean detail) {
        if (detail == null) {
            return;
        }
        View rootView = mRLTitle;
        if (rootView == null || bookId == null) {
            return;
        }
        // Starts the title bar transparent, matching the y <= 0 state of onScrollChanged.
        mRLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        mTvTitle.setTextColor(Color.argb(0, 0, 0, 0));
        mIvBack.setColorFilter(Color.argb(255, 255, 255, 255));
        mViewTitleSplit.setVisibility(View.GONE);

        CollBookBean collBook = BookDatabase.getInstance().getCollBook(bookId);
        if (collBook != null) {
            mTvJoinShelf.setEnabled(false);
            showInShelf();
        } else {
            mTvJoinShelf.setEnabled(true);
            showNotInShelf();
        }
        ReadingRecordInfo readingRecord = BookDatabase.getInstance().getReadingRecord(bookId);
        if (readingRecord != null) {
            mTvRead.setText(getString(R.string.book_detail_go_no_read));
        } else {
            mTvRead.setText(getText(R.string.book_detail_read));
        }
        author = detail.getAuthor();
        bookTitle = detail.getTitle();
        coverUrl = detail.getCover_url();
        chapterCount = "" + detail.getChaptercount();
        categoryId = detail.getClassid();
        categoryName = detail.getClassname();
        description = StringUtils.nullToEmpty(detail.getDescription());
        copyrightInfo = StringUtils.nullToEmpty(detail.getCopyrightInfo());
        ImageLoader.getInstance().displayWithThumbnail(this, mIvBookIcon, detail.getCover_url(), 1);
        ImageLoader.getInstance().displayBlurred(this, mIvBlurBg, detail.getCover_url(), 7);

        mTvBookTitle.setText(StringUtils.nullToEmpty(detail.getTitle()));
        mTvTitle.setText(StringUtils.nullToEmpty(detail.getTitle()));
        mTvAuthName.setText(StringUtils.nullToEmpty(detail.getAuthor()));
        mTvTotalWords.setText(String.format(getString(R.string.book_detail_total_words_text), StringUtils.nullToEmpty(detail.getTotal_words())));
        mTvDes.setText(description);
        mTvState.setText(detail.getBookstatus() + " | ");
        mTvCopyright.setText(String.format(getString(R.string.book_detail_copyright_info_text), StringUtils.nullToEmpty(copyrightInfo)) +
                getString(R.string.book_detail_copyright_info_text_end));
        formatCount(mTvPopularityValue, mTvPopularityUnit, mTvPopularityCalculate, detail.getPopularity());
        formatCount(mTvReadValue, mTvReadUnit, mTvReadCalculate, detail.getReadingvolume());
        formatCount(mTvCollectionValue, mTvCollectionUnit, mTvCollectionCalculate, detail.getCollectionvolume());
        mTvCatalogState.setText(detail.getBookstatus());
        String lastUpdate = detail.getChaptername();
        mTvChapterUpdate.setText(lastUpdate);
        // Colours the first 4 characters #4d4d4d, and only when the text has at least 4.
        if (!TextUtils.isEmpty(lastUpdate) && lastUpdate.length() >= 4) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(lastUpdate);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4d4d4d")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvChapterUpdate.setText(ssb);
        }
        mTvBookType.setText(StringUtils.nullToEmpty(detail.getClassname()));
        mTvRead.setEnabled(true);

        if (!StringUtils.isNullOrEmpty(detail.getDescription())) {
            mTvDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    desLineCount = mTvDes.getLineCount();
                    // Runs once after the first layout, when the line count is known. More than 3
                    // lines collapse with an ellipsis, and otherwise the height is unlimited.
                    if (desLineCount > 3) {
                        mTvDes.setMaxLines(3);
                        collapseDescription();
                    } else {
                        mTvDes.setMaxLines(Integer.MAX_VALUE);
                    }

                    mTvDes.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        List<String> dataList = new ArrayList<>();

        if (!TextUtils.isEmpty(detail.getKeyword())) {
            tflTwoLevel.setVisibility(View.VISIBLE);
            // Keywords are split on "&", so "a&b&c" gives three tags.
            List<String> keywordList = Arrays.asList(detail.getKeyword().split("&"));
            dataList.addAll(keywordList);
            tflTwoLevel.setAdapter(new FlowTagAdapter<String>(dataList) {
                @Override
                public View getView(TagView parent, int position, String s) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_two_level_tag_layout, parent, false);
                    TextView tvTwoLevel = view.findViewById(R.id.tv_tag);
                    tvTwoLevel.setText(s);
                    return view;
                }
            });

            tflTwoLevel.setOnTagClickListener((view, position, parent) -> {
                // Position is bounds-checked against the list before it is read.
                if (!CollectionUtil.isEmpty(dataList) && position >= 0 && position < dataList.size()) {
                    String content = dataList.get(position);
                    BookDetailStats.reportTag(content);
                    if (tflTwoLevel == null) {
                        return false;
                    }
                    // Opens the browse page 200ms after the tap, posted on the tag view.
                    tflTwoLevel.postDelayed(() -> {
                        openBrowseMore(content);
                    }, 200);
                    return false;
                }
                return false;
            });
        }
    }

    private void openBrowseMore(String content) {
        BrowseMoreBooksActivity.start(this, content, "book_detail");
    }

    @OnClick({R.id.common_left_iv, R.id.tv_join_shelf, R.id.tv_read, R.id.ll_update, R.id.base_rl,
            R.id.iv_back, R.id.ll_download, R.id.tv_book_type, R.id.tv_des, R.id.iv_show_more_des,
            R.id.iv_book_icon, R.id.rl_start_read, R.id.view_bg_back, R.id.rl_dec, R.id.iv_mask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_left_iv:
            case R.id.iv_back:
                AppActivityStack.getInstance().finishTop();
                break;
            case R.id.tv_read:
                ReaderTracker.getInstance().recordLineSource("book_detail_button", false);
                BookDetailStats.reportRead(StringUtils.nullToEmpty(bookId), fromSource);
                reportBookEvent();
                openReader("button");
                break;
            case R.id.iv_book_icon:
                ReaderTracker.getInstance().recordLineSource("book_detail_cover", false);
                BookDetailStats.reportCover(StringUtils.nullToEmpty(bookId), fromSource);
                reportBookEvent();
                openReader("cover");
                break;
            case R.id.rl_start_read:
                startReading();
                break;
            case R.id.iv_mask:
                startReading();
                break;
            case R.id.ll_download:
                if (downloadManager == null) {
                    return;
                }
                int downloadStatus = downloadManager.getDownloadStatus(bookId);
                // A book that is not on the shelf is added first, so a download always has a shelf
                // entry. The progress UI starts only if startDownload accepts the task.
                if (downloadStatus == 0) {
                    CollBookBean collBookBean = BookDatabase.getInstance().getCollBook(bookId);
                    if (collBookBean == null) {
                        addToShelf("detail_download");
                    }
                    if (downloadManager.startDownload(bookId, "book_detail")) {
                        mLlDownLoadIcon.setVisibility(View.VISIBLE);
                        mObjectAnimator.start();
                        mTvDownLoad.setText("0%");
                    }
                } else if (downloadStatus == 1) {
                    ToastUtil.show(this, getResources().getString(R.string.read_text_book_downloading));
                } else if (downloadStatus == 2) {
                    ToastUtil.show(this, getResources().getString(R.string.read_text_book_downloaded));
                }
                break;
            case R.id.ll_update:
                if (chapterList != null && chapterList.size() > 0) {
                    mLlCateLog.setVisibility(View.VISIBLE);
                    mLlCateLog.startAnimation(slideInAnim);
                    mViewCateLog.setAuthName(StringUtils.nullToEmpty(author));
                    mViewCateLog.setBookName(StringUtils.nullToEmpty(bookTitle));
                    mViewCateLog.setCover(coverUrl);
                    mViewCateLog.setChapterCount(chapterCount);
                    mViewCateLog.setChapterList(chapterList);
                }
                BookDetailStats.reportCatalog("show", bookId, "");
                break;
            case R.id.tv_join_shelf:
                addToShelf("detail");
                break;
            case R.id.tv_des:
            case R.id.iv_show_more_des:
            case R.id.rl_dec:
                BookDetailStats.reportSynopsis();
                // MAX_VALUE marks the expanded state. Collapsing adds the ellipsis and icon only
                // when the text exceeds 3 lines. Expanding first restores the full description,
                // because collapseDescription replaced the text.
                if (mTvDes.getMaxLines() == Integer.MAX_VALUE) {
                    mTvDes.setMaxLines(3);
                    if (desLineCount > 3) {
                        collapseDescription();
                    }
                } else {
                    mTvDes.setText(description);
                    mTvDes.setMaxLines(Integer.MAX_VALUE);
                }
                break;
            case R.id.tv_book_type:
                ClassifyBooksActivity.start(this, categoryId, categoryName, 0, fromSource);
                if (mTvBookType == null) {
                    return;
                }
                // The category click is tracked 200ms after the category screen starts.
                mTvBookType.postDelayed(() -> {
                    trackCategoryClick();
                }, 200);
                break;
            case R.id.base_rl:
                // A tap on the base area retries loading only while the no-data tip is hidden.
                if (detailLoader != null && noDataTipLayout.getVisibility() != View.VISIBLE) {
                    detailLoader.loadDetail(bookId, this);
                    detailLoader.loadChapterList();
                    showLoadingState();
                }
                break;
            case R.id.view_bg_back:
                // Drops the translucent backdrop before sliding out. The slide-in end listener
                // sets it again.
                mViewBgBack.setBackground(getResources().getDrawable(R.color.transparent));
                mLlCateLog.startAnimation(slideOutAnim);
                break;

            default:
                break;
        }
    }

    private void trackCategoryClick() {
        BookDetailStats.reportClass(String.valueOf(categoryId));
    }

    private void startReading() {
        if (mTvChapterContent == null) {
            return;
        }
        // When the preview reports fully shown, tapping records a start position and opens the
        // reader. showMoreLines(30) is called in either case.
        if (mTvChapterContent.isFullyShown()) {
            mIvMask.setVisibility(View.GONE);
            recordFirstRead();
        }
        mTvChapterContent.showMoreLines(30);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open catalog before it leaves the page.
        if (mLlCateLog != null && mLlCateLog.getVisibility() == View.VISIBLE) {
            mViewBgBack.setBackground(getResources().getDrawable(R.color.transparent));
            mLlCateLog.startAnimation(slideOutAnim);
            return;
        }
        super.onBackPressed();
    }

    private void initAnimations() {
        slideInAnim = AnimationUtils.loadAnimation(BookDetailActivity.this, R.anim.slide_bottom_in);
        slideOutAnim = AnimationUtils.loadAnimation(BookDetailActivity.this, R.anim.slide_bottom_out);
        // The slide-out duration is fixed at 300ms whatever the animation resource says.
        slideOutAnim.setDuration(300);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mViewBgBack != null) {
                    mViewBgBack.setBackground(getResources().getDrawable(R.color.book_detail_catelog_translucent));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The catalog is hidden only after the slide-out finishes.
                if (mLlCateLog != null) {
                    mLlCateLog.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void addToShelf(String from) {
        // Disabled first so a second tap cannot save the book twice.
        mTvJoinShelf.setEnabled(false);
        CollBookBean collBook = buildCollBook();
        BookDatabase.getInstance().saveCollBook(collBook);
        ShelfTracker.trackJoin("", from, bookId);
        BookDetailStats.reportShelf(bookId);
        showInShelf();
        ToastUtil.show(this, "小说已添加到您的书架");
        if (actionTracker != null && !TextUtils.isEmpty(bookId)) {
            // Same numeric-bookId requirement as the tracking calls in initData.
            actionTracker.trackAction("popularity", Long.parseLong(bookId));
        }
        reportBookEvent();
        CoreContext.getServices().getService(DownloadService.class).notifyShelfAdded("book_detail", collBook);
    }

    private CollBookBean buildCollBook() {
        CollBookBean collBook = new CollBookBean();
        collBook.set_id(bookId);
        collBook.setAuthor(author);
        collBook.setTitle(bookTitle);
        collBook.setCover(coverUrl);
        collBook.setCopyrightInfo(copyrightInfo);
        ReadingRecordInfo readingRecordInfo =
                BookDatabase.getInstance().getReadingRecord(collBook.get_id() == null ? "" : collBook.get_id());
        // Carries any existing reading progress into the shelf entry, or "" when there is none.
        collBook.setRead_progress(readingRecordInfo == null ? "" : readingRecordInfo.getReadProgress());
        return collBook;
    }

    private void showInShelf() {
        if (mTvJoinShelf == null) {
            return;
        }
        mTvJoinShelf.setTextColor(getResources().getColor(R.color.book_detail_divider_text_color_select));
        mTvJoinShelf.setText(getString(R.string.book_detail_alread_join_shelf));
    }

    private void reportBookEvent() {
        if (detailLoader != null) {
            detailLoader.reportEvent(requestParams);
        }
    }

    private void openReader(String from) {
        CollBookBean collBook = new CollBookBean();
        collBook.set_id(bookId);
        collBook.setTitle(bookTitle);
        collBook.setAuthor(author);
        collBook.setCover(coverUrl);
        collBook.setBookChapters(chapterList);
        collBook.setCopyrightInfo(copyrightInfo);
        // The boolean tells the reader whether the book is already on the shelf. Request code 2 is
        // checked in onActivityResult.
        ReadActivity.startForResult(this, collBook,
                BookDatabase.getInstance().getCollBook(bookId == null ? "" : bookId) != null,
                "book_detail_" + from, "", "", 2);
        AppActivityStack.getInstance().onReaderOpened();
    }

    private BookDetailCallback detailListener;
    private Map<String, String> requestParams;
    private DownloadService downloadManager;
    private ReadingConfig readConfig;
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadTask task, String bookId, DownloadProgress progressInfo) {
            super.onProgress(task, bookId, progressInfo);
            if (mTvDownLoad == null || mLlDownLoadIcon == null || progressInfo == null) {
                return;
            }
            // The download service reports every book, so events for any other bookId are ignored.
            if (!TextUtils.equals(bookId, BookDetailActivity.this.bookId)) {
                return;
            }
            if (mObjectAnimator != null && !mObjectAnimator.isRunning()) {
                mLlDownLoadIcon.setVisibility(View.VISIBLE);
                mObjectAnimator.start();
            }
            // Scales progress by 99, so a progress of 1.0 shows "99%". The downloaded label is set
            // only by onComplete. Example: 0.5 gives (int) 49.5 = 49, shown as "49%".
            int progress = (int) (progressInfo.getProgress() * 99.0);
            mTvDownLoad.setText(String.format(Locale.CHINA, "%d%%", progress));
        }

        @Override
        public void onComplete(DownloadTask task, String bookId, DownloadProgress progressInfo) {
            super.onComplete(task, bookId, progressInfo);
            if (mTvDownLoad == null || mLlDownLoadIcon == null || mObjectAnimator == null) {
                return;
            }
            if (!TextUtils.equals(bookId, BookDetailActivity.this.bookId)) {
                return;
            }
            mTvDownLoad.setText("已下载");
            mTvDownLoad.setTextColor(getResources().getColor(R.color.book_detail_divider_text_color_select));
            mLlDownLoadIcon.setVisibility(View.GONE);
            mLlDownLoad.setEnabled(false);
            mObjectAnimator.cancel();
        }
    };
    private RecommendRepository recommendRepo;
    private BookRecommendAdapter2 recommendAdapter;
    private boolean adShown = false;
    private RecommendListener recommendListener = new RecommendListener() {
        @Override
        public void onRecommendResult(SearchResultRecommondBean recommond, int position) {
            super.onRecommendResult(recommond, position);
            // The loading overlay is ended by the recommendation result, not by the detail result,
            // and it is ended even when the result is null.
            finishLoading(true);
            if (recommond == null) {
                return;
            }
            List<StorePageBookInfo> bookList = recommond.getData();
            if (!TextUtils.isEmpty(recommond.getTitle())) {
                mTvRecommondTitle.setText(recommond.getTitle());
            }
            if (bookList.isEmpty()) {
                return;
            }
            // Caps the list at 6, two full rows of the 3-column grid set up in initRecommendList.
            if (bookList.size() > 6) {
                bookList = bookList.subList(0, 6);
            }
            // The adapter is attached only when there are books to show.
            recommendAdapter.setData(bookList, 0);
            recommendAdapter.setStatInfo(recommond.getTitle(), String.valueOf(recommond.getTagid()), recommond.getType(), 0, "book_detail", topicId);
            recommendAdapter.setBookId(StringUtils.nullToEmpty(bookId));
            mRecyclerViewRecommend.setAdapter(recommendAdapter);
        }

        @Override
        public void onRequestFailed(String tips, String errorCode) {
            super.onRequestFailed(tips, errorCode);
            finishLoading(false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one passed by openReader. Result code 2 makes the next
        // page-show event report "read" as its source.
        if (requestCode == 2 && resultCode == 2) {
            fromSource = "read";
        }
    }

    private boolean showReportPending = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Reported in onResume, after any reader result has been delivered.
        showReportPending = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the entry context so a later onStart does not report the original source again.
        fromSource = "";
        topicId = "";
        cardId = "";
        classId = "";
        broadcastId = "";
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (mRLTitle == null) {
            return;
        }
        // Title text alpha ramps over titleShowRange. Example: y at 164dp of 328dp gives 127.
        int alpha = (int) ((float) y / titleShowRange * 255.0F);
        if (y <= 0) {//顶部图处于最顶部，标题栏透明，状态栏透明，字体白色
            mRLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mTvTitle.setTextColor(Color.argb(0, 0, 0, 0));
            mIvBack.setColorFilter(Color.argb(255, 255, 255, 255));
            mViewTitleSplit.setVisibility(View.GONE);
            setStatusBarColorArgb(0, 255, 255, 255);
            setImmersiveMode(this, false);
        } else if (y > 0 && y <= headerScrollRange) { //滑动过程中，渐变
            // Background alpha ramps over the shorter headerScrollRange, and the back icon goes
            // from white to black as it does. Example: y = 89dp of 178dp gives bgAlpha 127 and
            // iconColor 128, a mid grey.
            int bgAlpha = (int) ((float) y / headerScrollRange * 255.0F);
            mRLTitle.setBackgroundColor(Color.argb(bgAlpha, 255, 255, 255));
            mTvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
            int iconColor = 255 - bgAlpha;
            mIvBack.setColorFilter(Color.argb(255, iconColor, iconColor, iconColor));
            mViewTitleSplit.setVisibility(View.GONE);
            setStatusBarColorArgb(bgAlpha, 255, 255, 255);
            setImmersiveMode(this, false);
        } else if (y > 0 && y > headerScrollRange && y <= titleShowRange) {
            mRLTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mTvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
            mIvBack.setColorFilter(Color.argb(255, 0, 0, 0));
            mViewTitleSplit.setVisibility(View.GONE);
            setStatusBarColorArgb(255, 255, 255, 255);
            setImmersiveMode(this, true);
        } else {//背景白色，字体黑色
            mRLTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mTvTitle.setTextColor(Color.argb(255, 0, 0, 0));
            mIvBack.setColorFilter(Color.argb(255, 0, 0, 0));
            mViewTitleSplit.setVisibility(View.VISIBLE);
            setStatusBarColorArgb(255, 255, 255, 255);
            setImmersiveMode(this, true);
        }
    }

    /**
     * 按万/亿格式化数值并显示对应单位
     */
    private void formatCount(TextView tvCountValue, TextView tvCountUnit,
                             TextView tvCountCalculate, String value) {
        if (tvCountValue == null || tvCountUnit == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            tvCountValue.setText("0");
            tvCountUnit.setVisibility(View.GONE);
            tvCountCalculate.setVisibility(View.GONE);
        } else {
            // value must parse as a float, or parseFloat throws. Values over 10000 and under 1e8
            // show in units of 10^4, 1e8 and over in units of 10^8, and exactly 10000 or less
            // shows as-is. Example: "123456" shows "12.3" with the unit, and "250000000" shows
            // "2.5" with the calculate label.
            float floatValue = Float.parseFloat(value);
            if (floatValue / 10000 > 1 && floatValue / 100000000 < 1) {
                DecimalFormat df = new DecimalFormat();
                // One optional decimal place, e.g. 12.3456 formats as "12.3" and 12.0 as "12".
                String style = "###0.#";
                df.applyPattern(style);
                tvCountValue.setText(trimDecimal(df.format(floatValue / 10000)));
                tvCountUnit.setVisibility(View.VISIBLE);
            } else if (floatValue / 100000000 >= 1) {
                DecimalFormat df = new DecimalFormat();
                String style = "###0.#";
                df.applyPattern(style);
                tvCountValue.setText(trimDecimal(df.format(floatValue / 100000000)));
                tvCountCalculate.setVisibility(View.VISIBLE);
            } else {
                tvCountValue.setText(trimDecimal(value));
                tvCountUnit.setVisibility(View.GONE);
                tvCountCalculate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops the fraction when the integer part has more than 3 digits. "1234.5" gives "1234",
     * while "12.5" stays "12.5". Input that is empty, has no dot or has more than one dot is
     * returned unchanged.
     */
    private String trimDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String[] split = value.split("\\.");
        if (split.length != 2) {
            return value;
        }
        String left = split[0];
        if (left.length() > 3) {
            return left;
        }
        return left + "." + split[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showReportPending) {
            showReportPending = false;
            BookDetailStats.reportShow(fromSource, topicId, cardId, classId, broadcastId, bookId);
        }
        // Listeners are removed in onPause, so they are registered again here.
        if (detailLoader != null) {
            detailLoader.addListener(detailListener);
        }
        if (recommendRepo != null) {
            recommendRepo.addListener(recommendListener);
        }
        if (bookId == null) {
            return;
        }
        // Shelf and read-button state are refreshed on every resume, since the reader may have
        // changed them.
        CollBookBean bookBean = BookDatabase.getInstance().getCollBook(bookId);
        if (bookBean != null) {
            showInShelf();
        } else {
            showNotInShelf();
        }
        ReadingRecordInfo readingRecord = BookDatabase.getInstance().getReadingRecord(bookId);
        if (mTvRead == null || readingRecord == null) {
            if (mTvRead != null) {
                mTvRead.setText(getText(R.string.book_detail_read));
            }
        } else {
            mTvRead.setText(getString(R.string.book_detail_go_no_read));
        }
        ReaderTracker.getInstance().recordLineSource("book_detail&book_id=" + StringUtils.nullToEmpty(bookId), false);
    }

    private void showNotInShelf() {
        if (mTvJoinShelf == null) {
            return;
        }
        mTvJoinShelf.setTextColor(getResources().getColor(R.color.book_detail_divider_text_color));
        mTvJoinShelf.setText(getResources().getString(R.string.book_detail_join_shelf));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detailLoader != null) {
            detailLoader.removeListener(detailListener);
        }
        if (recommendRepo != null) {
            recommendRepo.removeListener(recommendListener);
        }
    }

    private void showLoadingState() {
        setViewState(1);
    }

    private void showContentState() {
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(View.GONE);
        setViewState(3);
        setStatusBarColorRes(R.color.transparent);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llBase.getLayoutParams();
        // Header height is 212dp plus the status bar, because content is laid out under a
        // transparent status bar.
        linearLayoutParams.height = DensityUtil.dp2px(212) + DensityUtil.getStatusBarHeight(BookDetailActivity.this);
        llBase.setLayoutParams(linearLayoutParams);

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mRLTitle.getLayoutParams();
        relativeLayoutParams.setMargins(0, DensityUtil.getStatusBarHeight(BookDetailActivity.this), 0, 0);
        mRLTitle.setLayoutParams(relativeLayoutParams);

        RelativeLayout.LayoutParams relativeLayoutParams2 = (RelativeLayout.LayoutParams) mRelImgAndBookInfoContent.getLayoutParams();
        // Content starts below the 50dp title bar plus the status bar.
        relativeLayoutParams2.setMargins(0, DensityUtil.dp2px(50) + DensityUtil.getStatusBarHeight(BookDetailActivity.this), 0, 0);
        mRelImgAndBookInfoContent.setLayoutParams(relativeLayoutParams2);
    }

    @BindView(R.id.rel_img_and_bookinfo_content)
    RelativeLayout mRelImgAndBookInfoContent;

    private void showErrorState() {
        if (toolbar == null) {
            return;
        }
        ToastUtil.show(this, getResources().getString(R.string.network_connection_error));
        toolbar.setVisibility(View.VISIBLE);
        setViewState(2);
        ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        toolbarParams.setMargins(0, DensityUtil.getStatusBarHeight(BookDetailActivity.this), 0, 0);
        toolbar.setLayoutParams(toolbarParams);
        // The error state uses an opaque grey status bar above the visible toolbar.
        setStatusBarColorRes(R.color.gray);
    }

    private void setupStatusBar() {
        if (getWindow() == null) {
            return;
        }
        // API 21+ draws content under a transparent status bar. API 19-20 can only use the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOption);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks loading as finished before listeners and views are released.
        finishLoading(true);

        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
        if (slideInAnim != null) {
            slideInAnim.cancel();
        }
        if (slideOutAnim != null) {
            slideOutAnim.cancel();
        }
        if (downloadManager != null) {
            downloadManager.removeListener(downloadListener);
        }
        if (detailLoader != null) {
            detailLoader.removeListener(detailListener);
        }

        if (recommendRepo != null) {
            recommendRepo.removeListener(recommendListener);
        }
        if (adCallback != null) {
            adCallback.release();
        }
        if (mIvBookDetailLoading != null) {
            mIvBookDetailLoading.clearAnimation();
        }
        // Also removes the hideLoading task posted by finishLoading at the top of onDestroy, so it
        // never runs after destroy.
        if (handler != null) {
            handler.removeCallbacks(hideLoadingTask);
            handler = null;
        }
        if (mFlAdContainer != null) {
            mFlAdContainer.removeAllViews();
        }
        if (mViewCateLog != null) {
            mViewCateLog.release();
        }
        if (requestParams != null) {
            requestParams.clear();
        }
        if (chapterList != null) {
            chapterList.clear();
        }
        if (recommendAdapter != null) {
            recommendAdapter.release();
        }
        AppActivityStack.getInstance().remove(this);
    }

}
