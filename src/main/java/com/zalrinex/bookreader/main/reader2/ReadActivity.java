/*
 * Runs the book reading screen. It takes the book from the launching intent and sets up the
 * ReaderView with a chapter adapter that fetches each chapter body through DialogBookService. When
 * catalogChangeListener receives the catalog, the saved chapter and page are restored. The top
 * bar, bottom menu, settings panel, brightness panel and catalog drawer slide over the page, and
 * the system bars are shown or hidden to match them; night mode recolours all of these, the cover
 * page and the bars together. onStop saves the reading position, and leaving a book that has no
 * shelf entry in the database opens the exit dialog, whose join choice adds it to the shelf.
 */
package com.zalrinex.bookreader.main.reader2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dramebex.reader.PageTurnResult;
import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.settings.ReadMode;
import com.dramebex.reader.widget.ChapterIndexSource;
import com.dramebex.reader.widget.ReaderView;
import com.dramebex.reader.widget.ReaderTouchListener;
import com.dramebex.reader.widget.ReaderWatcher;
import com.dramebex.reader.widget.PageChangedCallback;
import com.dramebex.reader.widget.ReadPosition;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.AdEntryStats;
import com.zalrinex.bookreader.analytics.GiftCenterStats;
import com.zalrinex.bookreader.analytics.ReadStats;
import com.zalrinex.bookreader.analytics.ShelfTracker;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.ChapterInfoBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.reader.UserReadBehaviorBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.activation.ActivationInfo;
import com.zalrinex.bookreader.core.adswitch.api.AdSwitchConfig;
import com.zalrinex.bookreader.core.book.ChangeListener;
import com.zalrinex.bookreader.core.book.DialogBookService;
import com.zalrinex.bookreader.core.bookaction.api.BookActionTracker;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.core.datasync.DataSyncService;
import com.zalrinex.bookreader.core.feature.api.FeatureSwitch;
import com.zalrinex.bookreader.core.immersive.ImmersiveController;
import com.zalrinex.bookreader.core.readconfig.api.ReaderStyleConfig;
import com.zalrinex.bookreader.core.reading.manager.ReadStateTracker;
import com.zalrinex.bookreader.core.session.SessionManager;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.main.reader2.adapter.CategoryAdapter;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.reader2.view.BottomSettingView;
import com.zalrinex.bookreader.main.reader2.view.BrightnessView;
import com.zalrinex.bookreader.main.reader2.view.MorePopView;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.webview.WebViewActivity;
import com.zalrinex.bookreader.util.ActivityTracker;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.DateUtils;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.PrefsUtil;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.date.DateUnit;
import com.zalrinex.bookreader.util.log.AppLog;
import com.zalrinex.bookreader.util.tools.BrightnessUtil;
import com.zalrinex.bookreader.util.time.TimeUtil;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.api.NativeAdListener;
import com.zalrinex.profit.china.ad.api.NativeAdProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import obnerel.li.AppContextProvider;
import obnerel.li.download.model.DownloadProgress;
import obnerel.li.download.model.DownloadTask;
import obnerel.li.core.api.KeepBrightHelper;
import obnerel.li.device.DeviceInfo;
import obnerel.li.util.DeviceUtils;
import obnerel.li.xlib.messaging.ChannelCallback;
import obnerel.li.xlib.messaging.MessageChannel;

/**
 * 阅读界面
 */
public class ReadActivity extends CommonActivity implements ReaderMenuView.Listener, ChapterIndexSource {

    /**
     * getGuideMode() decides whether the volume keys turn pages in onKeyDown/onKeyUp, and
     * getBehaviorMode() == 1 makes onStop call saveReadBehavior. Its bar-hiding flags are copied
     * into ReadConfig in initServices.
     */
    private FeatureSwitch userInfoService;
    private ReaderStyleConfig readerStyleConfig;
    /**
     * Set in onStart only when readStatistics exists; saveReadBehavior subtracts it from the
     * current time to get the length of the session.
     */
    private long startTime;
    /**
     * The book metadata can come from two places. loadContent refreshes it from every loaded
     * chapter's info, and checkBookInfo fills it from the stored reading record. refreshTitle
     * shows bookTitle and author. deviceModel is compared against one fixed model string to pick
     * gray instead of white bars in day mode.
     */
    private String  coverUrl,bookTitle,author,className,deviceModel;
    private AdSwitchConfig adSwitchConfig;
    /**
     * Starts from the has_join_shelf extra. addToShelf sets it to true before doing anything else,
     * so the shelf save runs at most once per screen. saveReadProgress writes progress into the
     * shelf entry and syncs it only while this is true.
     */
    private boolean hasJoinShelf;
    @BindView(R.id.reader_view) ReaderView mReaderView;
    @BindView(R.id.ll_layout_reader_drawer) LinearLayout mLlLayoutReaderDrawer;
    @BindView(R.id.dl_slide) DrawerLayout mDlSlide;
    @BindView(R.id.tv_sort) TextView mTvSort;
    @BindView(R.id.tv_reader_drawer_category) TextView mTvReaderDrawerCategory;

    @BindView(R.id.lv_category) ListView mLvCategory;
    @BindView(R.id.abl_top_menu) AppBarLayout mAblTopMenu;
    @BindView(R.id.rl_content_read) RelativeLayout mRlContent;
    @BindView(R.id.bottom_menu) ReaderMenuView mBottomMenu;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.read_back) ImageView read_back;
    @BindView(R.id.ll_skip_detail) LinearLayout mLlSkipDetail;
    @BindView(R.id.iv_skip_detail) ImageView mIvSkipDetail;
    @BindView(R.id.iv_download) ImageView mIvDownload;
    @BindView(R.id.ll_download) LinearLayout mLlDownLoad;
    @BindView(R.id.ll_read_download) LinearLayout mLlReadDownLoad;
    @BindView(R.id.iv_reading_download) ImageView mIvReadingDownLoad;
    @BindView(R.id.pb_progress) ProgressBar mProgressBar;

    @BindView(R.id.fl_top_setting_ad) FrameLayout mFlTopSettingAdContainer;
    @BindView(R.id.iv_ad_container) ImageView mIvAdContainer;
    @BindView(R.id.bottom_setting_view) BottomSettingView mBottomSettingView;
    @BindView(R.id.bl_view) BrightnessView mBrightnessView;
    @BindView(R.id.fl_container) FrameLayout mFlAd;

    @BindView(R.id.cv_signed_tip) CardView mCardViewSignedTip;
    @BindView(R.id.reader_signed_tip_close_iv) ImageView mIvCloseCouponView;
    @BindView(R.id.reader_signed_tip_enter_tv) TextView mTvEnterCouponCenter;

    /**
     * Read from preferences in loadBookInfo and passed to readStatistics on create (logCreate) and
     * on each stop (endReading). onDestroy clears it.
     */
    private String lineSourcePoint;

    private LoadingDialog loadingDialog;

    /**
     * The drawer's copy of the catalog. toggleSortOrder reverses this list in place, while
     * chapterAdapter keeps the list it was given in catalog order, so reversing the drawer never
     * changes what the reader pages through.
     */
    private List<BookChapterBean> chapterList= new ArrayList<>();

    private ReaderView.ChapterAdapter<BookChapterBean, ChapterInfoBean> chapterAdapter;

    private KeepBrightHelper keepBrightHelper;

    private CategoryAdapter categoryAdapter;

    /**
     * The four slide animations are loaded lazily by initAnimations the first time toggleMenu
     * runs, so any code that plays slideBottomInAnim must call toggleMenu first. signedTipOutAnim
     * is loaded earlier, in initMenusAndCatalog.
     */
    private Animation slideTopInAnim, slideTopOutAnim, slideBottomInAnim, slideBottomOutAnim,signedTipOutAnim;

    private DialogBookService bookDownloadManager;

    /**
     * Built in loadBookInfo. It bounces the small download icon up and down without end until
     * onDownloadComplete or onDestroy cancels it.
     */
    private ObjectAnimator downloadAnimator;

    private ReadStats readStatistics;

    private ReaderView.ReaderManager readerManager;

    private LastPageAdManager adManager;

    private ReadConfig readerSettings;

    /**
     * Starts at 1 and is overwritten with the status of each chapter that loads with a body.
     * exitReader shows the "book has been taken down" toast only when the last recorded status is
     * 0.
     */
    private int bookStatus = 1;

    /**
     * Does nothing unless the context and the book are non-null and fromPageName is non-empty.
     * Null topic, card and shelf ids are stored as empty strings. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start the screen.
     */
    public static void startFromContext(Context context, CollBookBean collBookBean, boolean hasJoinShelf,
                                        String fromPageName, String topicId,
                                        String cardId, String shelfPosition) {
        if (context != null && collBookBean != null && !TextUtils.isEmpty(fromPageName)) {
            final Intent intent = new Intent(context, ReadActivity.class);
            intent.putExtra("has_join_shelf", hasJoinShelf);
            intent.putExtra("book_info", collBookBean);
            intent.putExtra("from_page_name", fromPageName);
            intent.putExtra("topic_id", StringUtils.nullToEmpty(topicId));
            intent.putExtra("card_id", StringUtils.nullToEmpty(cardId));
            intent.putExtra("shelf_position", StringUtils.nullToEmpty(shelfPosition));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Works like startFromContext, but without the shelf_position extra and with a result request.
     * finishReader answers with result code 2 and the original intent.
     */
    public static void startForResult(Activity context, CollBookBean collBookBean,
                                      boolean hasJoinShelf, String fromPageName,
                                      String topicId, String cardId, int requestCode) {
        if (context != null && collBookBean != null && !TextUtils.isEmpty(fromPageName)) {
            final Intent intent = new Intent(context, ReadActivity.class);
            intent.putExtra("has_join_shelf", hasJoinShelf);
            intent.putExtra("book_info", collBookBean);
            intent.putExtra("from_page_name", fromPageName);
            intent.putExtra("topic_id", StringUtils.nullToEmpty(topicId));
            intent.putExtra("card_id", StringUtils.nullToEmpty(cardId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Rebinds the bottom menu whenever the watched global setting changes; registered in
     * initMenusAndCatalog, unregistered in onDestroy.
     */
    private ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The manager can be absent if the observer fires before initServices has run or after
            // release, so the rebind is skipped then.
            if (bookDownloadManager != null) {
                bookDownloadManager.bindView(mBottomMenu);
            }
        }
    };

    //按键映射 翻页
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With guide mode 0, or before initServices has set the services up, every key keeps its
        // default behaviour. Otherwise the first key release while the guide overlay is visible
        // only dismisses the overlay, records that the key guide was seen and consumes the key.
        if (mReaderView != null && userInfoService != null) {
            if (userInfoService.getGuideMode() == 0) {
                return super.onKeyUp(keyCode, event);
            } else {
                if (null != guideView && guideView.getVisibility() == View.VISIBLE) {
                    guideView.setVisibility(View.GONE);
                    ReadConfig.getInstance().setFirstGuideKey(1);
                    guideView = null;
                    return true;
                }

                // Volume keys are turned into a synthetic down/up touch pair: volume down touches
                // at the right edge (x equals the measured width), volume up at x 0. Which way the
                // page turns is left to the reader's own tap handling.
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    mReaderView.onTouchEvent(MotionEvent.
                            obtain(0, 0, MotionEvent.ACTION_DOWN, mReaderView.getMeasuredWidth(), 0, 0));
                    mReaderView.onTouchEvent(MotionEvent.
                            obtain(0, 0, MotionEvent.ACTION_UP, mReaderView.getMeasuredWidth(), 0, 0));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    mReaderView.onTouchEvent(MotionEvent.
                            obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    mReaderView.onTouchEvent(MotionEvent.
                            obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                    return true;
                }
                return super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     // In any guide mode other than 0 both volume keys are consumed on key down, so the default
     // volume change does not run; the page turn itself happens in onKeyUp.
     if (userInfoService == null) {
            return super.onKeyDown(keyCode, event);
        }

        if (userInfoService.getGuideMode() == 0) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getLayoutId() {
        // The window is configured while the layout id is requested: the display cutout is
        // excluded and the system bars are hidden, so the reader starts full screen.
        startLoadingAnimation();
        return R.layout.activity_reader2;
    }

    @Override
    public ViewGroup getTopSettingAdContainer() {
        return mFlTopSettingAdContainer;
    }

    @Override
    public AdSlot getTopSettingAdConfig() {
        // The banner for the top settings area comes from a slot looked up by its fixed name.
        String slotName = "android_novel_banner_reader_top_setting";
        return nativeAdProvider.getAdSlot(slotName);
    }

    private void startLoadingAnimation() {
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER exists only from API 28, hence the version check. It
        // keeps the window out of the cutout area.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }
        SystemUiHelper.getInstance().applyWindow(getWindow());
        SystemUiHelper.getInstance().setStatusBarVisible(this, false);
        SystemUiHelper.getInstance().setNavBarVisible(this, false);
    }

    /**
     * Order matters. initServices creates readerSettings, readerStyleConfig, bookDownloadManager
     * and readStatistics, which initMenusAndCatalog and loadBookInfo read. initMenusAndCatalog
     * creates categoryAdapter, which initReader hands the catalog to. loadBookInfo sets bookBean,
     * which checkBookInfo needs.
     */
    @Override
    protected void initViews() {

        initServices();

        initMenusAndCatalog();

        initReader();

        loadBookInfo();

        ActivityTracker.getInstance().register(this);
        ActivityTracker.getInstance().clear();

        CoreContext.getServices()
                .getService(ImmersiveController.class).apply(this, false);

        checkBookInfo();


    }

    /**
     * 检查书籍信息
     */
    private void checkBookInfo() {
        // Runs only when the book from the intent lacks a title or a cover. start() copies name,
        // author and cover from the stored reading record into the fields and into bookBean; a
        // missing record leaves everything unchanged, and any exception is printed and dropped.
        // stop() then refreshes the title views on the UI thread.
        if (bookBean != null &&
                (TextUtils.isEmpty(bookBean.getTitle()) || TextUtils.isEmpty(bookBean.getCover()))) {
            AppContextProvider.getInstance().getService(MessageChannel.class)
                    .attach(new ChannelCallback() {
                        @Override
                        public void start() {
                            try {
                                ReadingRecordInfo readingRecordInfo =
                                        BookDatabase.getInstance().getRecord(bookBean.get_id());
                                if (readingRecordInfo == null) return;
                                bookTitle = readingRecordInfo.getBookName();
                                author = readingRecordInfo.getAuthor();
                                coverUrl = readingRecordInfo.getBookCover();
                                // bookBean is checked again because onDestroy sets it to null, and
                                // the channel callback can still be running by then.
                                if (bookBean == null) return;
                                bookBean.setTitle(bookTitle);
                                bookBean.setAuthor(author);
                                bookBean.setCover(coverUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void handleMessage(Message message) {

                        }

                        @Override
                        public void stop() {
                            // Runs even when no record was found; the views are then set from
                            // whatever the fields already hold.
                            refreshTitleOnUi();
                        }
                    });
        }
    }

    private void initServices() {

        // Starts the session and the top-setting ad before the services are fetched. Every later
        // setup step reads bookDownloadManager, userInfoService or readerStyleConfig from here.
        CoreContext.getServices().getService(SessionManager.class).start();

        loadTopSettingAd();

        bookDownloadManager = CoreContext.getServices().getService(DialogBookService.class);
        bookDownloadManager.bindLifecycle(getLifecycle());
        userInfoService = CoreContext.getServices().getService(FeatureSwitch.class);
        readerStyleConfig = CoreContext.getServices()
                .getService(ReaderStyleConfig.class);

        // Bar visibility, the five paddings and the ad-free period are copied from the services
        // into the shared ReadConfig. Later code, such as updateAdVisibility and
        // applyBrightnessMode, reads them from readerSettings rather than from the services.
        boolean isNavBarHidden = userInfoService.isNavBarHidden();
        boolean isStatusBarHidden = userInfoService.isStatusBarHidden();
        int paddingLeft = readerStyleConfig.getLeftPadding();
        int paddingTop = readerStyleConfig.getTopPadding();
        int paddingRight = readerStyleConfig.getRightPadding();
        int paddingBottom = readerStyleConfig.getBottomPadding();
        int paddingInner = readerStyleConfig.getInnerPadding();
        long adFreeMillis = readerStyleConfig.getAdFreeMillis();
        readerSettings = ReadConfig.getInstance();
        boolean isNightMode = readerSettings.isNightMode();

        deviceModel = DeviceInfo.getModel();
        // Night mode always gets black bars. In day mode one specific device model gets gray bars
        // and every other model white ones; applyTheme repeats the same rule when the mode
        // changes.
        if (TextUtils.equals(deviceModel, "Lenovo L78011")) {
            setBarsColor(isNightMode ? Color.BLACK : Color.GRAY);
        } else {
            setBarsColor(isNightMode ? Color.BLACK : Color.WHITE);
        }

        readerSettings.setNavBarHidden(isNavBarHidden);
        readerSettings.setStatusBarHidden(isStatusBarHidden);
        readerSettings.setPaddingLeft(paddingLeft);
        readerSettings.setPaddingTop(paddingTop);
        readerSettings.setPaddingRight(paddingRight);
        readerSettings.setPaddingBottom(paddingBottom);
        readerSettings.setPaddingInner(paddingInner);
        readerSettings.setAdFreeMillis(adFreeMillis);
        // Volume-key paging is always stored as enabled. Whether the keys actually turn pages is
        // decided per guide mode in onKeyDown and onKeyUp.
        readerSettings.setVolumeKeyPaging(true);

        mBottomSettingView.setmReaderView(mReaderView);
        mBottomSettingView.setListener(this);

        loadingDialog = new LoadingDialog(this);

        noDataText.setText(R.string.common_list_no_network);

        adSwitchConfig = CoreContext.getServices().getService(AdSwitchConfig.class);

        // The listener is set on the shared ad provider and reacts only to the slot named
        // reward_video. On close, it asks the reader to re-evaluate its ads and stores the close
        // time. updateAdVisibility later compares that time against the ad-free period.
        AppContext.getInstance().getService(NativeAdProvider.class)
                .setListener(new NativeAdListener() {
                    @Override
                    public void onAdClosed(AdSlot adSlot) {
                        super.onAdClosed(adSlot);
                        // The minute count in the toast uses integer division, so it is rounded
                        // down: an ad-free period of 1,750,000 ms is shown as 29.
                        if (TextUtils.equals(adSlot.getSlotName(), "reward_video")) {
                            if (mReaderView != null) {
                                mReaderView.onAdsChanged();
                            }

                            // This timestamp is the only input that starts the ad-free window;
                            // without it updateAdVisibility reads 0 and treats the window as long
                            // over.
                            PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).
                                    edit().putLong("reward_video_close_time", System.currentTimeMillis())
                                    .apply();


                            ReaderStyleConfig styleConfig = CoreContext.getServices()
                                    .getService(ReaderStyleConfig.class);

                            // The toast shows the ad-free time in whole minutes: 1,800,000 ms gives
                            // 30.
                            Toast.makeText(ReadActivity.this,
                                    getString(R.string.read_reward_video_close_tip, styleConfig.getAdFreeMillis() / 60 / 1000),
                                    Toast.LENGTH_SHORT).show();

                            // 打点
                            ReadStats.logVideoFreeSuccess(String.valueOf(styleConfig.getAdFreeMillis()));
                        }
                    }

                    @Override
                    public void onAdStarted(AdSlot adSlot) {
                        super.onAdStarted(adSlot);
                        // Reports the incentive_play event when the rewarded video starts.
                        if (TextUtils.equals(adSlot.getSlotName(), "reward_video")) {

                            AdEntryStats.reportEvent("incentive_play", null);

                            reloadRewardState();
                        }
                    }
                });

        // 最后一页广告
        adManager = new LastPageAdManager();
        // The last-page ad manager gets this activity and the mFlAd container before initAds.
        // Floating ads are switched off before startAds runs.
        adManager.setActivity(this);
        adManager.setContainer(mFlAd);
        adManager.initAds();
        adManager.setFloatAdEnabled(false);
        adManager.startAds();
        adManager.onLastPageShow();
        adManager.onRecommendRefresh();
        // The recycle callback is where the coupon tip may appear. It shows at most once per
        // calendar day: the stored getToday value is compared with today's, updated before the tip
        // is shown, and the remote coupon switch must be on.
        adManager.setAdRecycleListener(new LastPageAdManager.OnAdRecycleListener() {
            @Override
            public void onRecycleAds() {
                // 优惠券
                if (PreferenceManager.getDefaultSharedPreferences(ReadActivity.this)
                        .getInt("book_coupon_showed_date", 0) != getToday()) {
                    boolean couponEnabled = adSwitchConfig.isCouponEnabled();
                    if (couponEnabled) {

                        PreferenceManager.getDefaultSharedPreferences(ReadActivity.this)
                                .edit().putInt("book_coupon_showed_date", getToday()).apply();

                        ReadStats.logReadEvent("reminder_show");

                        // Passing the card's own height as the start value slides it up from one
                        // card height below its resting place to 0.
                        showSignedTip(mCardViewSignedTip.getHeight(), 0);
                    }
                }
            }
        });
        // Created last in initServices. loadBookInfo calls logCreate on it and the lifecycle
        // methods rely on it, so it must exist before initViews reaches loadBookInfo.
        readStatistics = new ReadStats();
        readStatistics.parseIntent(getIntent());


        reloadRewardState();
    }

    private void initMenusAndCatalog() {
        // The no-data views (base-class fields) are prepared for the network error state before
        // any catalog load starts.
        noDataImage.setImageResource(R.drawable.bg_no_net);
        noDataText.setText(getString(R.string.common_list_no_network));
        noDataTipText.setText(getResources().getString(R.string.list_no_data_text_loading));
        signedTipOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        signedTipOutAnim.setStartTime(1500);
        // 设置状态栏顶部间距
        if (bookDownloadManager != null && bookDownloadManager.needsTopMargin()) {
            // When the download service reports that a top margin is needed, the reader is pushed
            // down by exactly the status bar height.
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) mReaderView.getLayoutParams();
            marginLayoutParams.topMargin = DensityUtil.getStatusBarHeight(this);
            mReaderView.setLayoutParams(marginLayoutParams);
        }
        // Watches the global setting navigationbar_is_min, including descendant URIs. Each change
        // rebinds the bottom menu through settingsObserver; onDestroy unregisters it.
        if (getContentResolver() != null) {
            getContentResolver().
                    registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"),
                            true, settingsObserver);
        }
        // The three bottom panels are bound to the download service only in two cases: when a
        // navigation bar exists and is hidden, or when there is none and it is reported as
        // minimal. The top bar is bound unless a system property reads 1.
        if (bookDownloadManager != null) {
            if (SystemUiHelper.getInstance().hasNavBar((Context) this)) {

                if (SystemUiHelper.getInstance().isNavBarHidden(this)) {
                    bookDownloadManager.bindView(mBottomMenu);
                    bookDownloadManager.bindView(mBrightnessView);
                    bookDownloadManager.bindView(mBottomSettingView);
                }
            } else if (SystemUiHelper.getInstance().isNavBarMinimal((Context) this)) {
                bookDownloadManager.bindView(mBottomMenu);
                bookDownloadManager.bindView(mBrightnessView);
                bookDownloadManager.bindView(mBottomSettingView);
            }

            //小米刘海屏手机需要偏移ActionBar
            if (SystemUiHelper.getInstance().getSystemProp("ro.miui.notch", this) != 1) {
                bookDownloadManager.bindView(mAblTopMenu);
            }
            Log.e("WS==--", "" + SystemUiHelper.getInstance().getNavBarState(this));
        }
        // Locked closed so the drawer cannot be swiped open. adjustTextSize opens it with
        // openDrawer, which still works in this lock mode, and catalog clicks and back presses
        // close it.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 初始化菜单
        mBottomMenu.setListener(this);
        // The more button opens MorePopView anchored under itself.
        findViewById(R.id.ll_read_more).setOnClickListener(this::showMorePop);

        boolean isNightMode = readerSettings.isNightMode();
        mBottomMenu.setNightMode(isNightMode);

        // Manual brightness applies the stored day or night value. Automatic brightness in night
        // mode forces 96, and automatic in day mode is left alone here. initReader's
        // applyBrightnessMode call later sets the brightness again from the same settings.
        if (!ReadConfig.getInstance().isBrightnessAuto()) {
            BrightnessUtil.setBrightness(this, isNightMode ?
                    ReadConfig.getInstance().getNightBrightness() : ReadConfig.getInstance().getBrightness());
        } else if (ReadConfig.getInstance().isBrightnessAuto() && isNightMode) {
            BrightnessUtil.setBrightness(this, 96);
        }

        // The adapter has to exist before initReader, which hands it the reader cache as its
        // download checker.
        categoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(categoryAdapter);
        ReaderUtils.setFastScrollThumb(mLvCategory, isNightMode ? R.drawable.scroll_bar_night : R.drawable.scroll_bar);

        // 监听目录点击
        mLvCategory.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                    // The tapped row is a list position. mapChapterIndex turns it into a chapter
                    // index for the current sort order, and the reader jumps to page 0 of that
                    // chapter and lays it out again.
                    mDlSlide.closeDrawer(Gravity.START);
                    if (readerManager != null) {
                        readerManager.goTo(mapChapterIndex(position), 0);
                        mReaderView.relayoutChapter();
                    }
                }
        );
        // 防止屏幕休眠
        keepBrightHelper = AppContextProvider.getInstance().getService(KeepBrightHelper.class);
        // The keep-bright registration is resumed and paused together with the activity in
        // onResume and onPause.
        keepBrightHelper.register(6, "keep bright");

        // 显示样式
        applyTopBarTheme(isNightMode);
        applyDrawerTheme(isNightMode);

        // 下载按钮
        mLlDownLoad.setVisibility(readerStyleConfig.isDownloadVisible() ? View.VISIBLE : View.GONE);
        // The download button stays unclickable until catalogChangeListener receives a non-empty
        // catalog.
        setDownloadClickable(false);
    }

    private void initReader() {
        // 加载进度管理器
        readerManager = new ReaderView.ReaderManager();
        mReaderView.setReaderManager(readerManager);
        // 加载阅读器样式
        mReaderView.setPageStyle(readerSettings.getBackground());
        mReaderView.setNightMode(readerSettings.isNightMode());
        mReaderView.setPageMode(readerSettings.getReadMode());
        // Two chapters are preloaded. The same cache tells the catalog adapter which chapters are
        // downloaded, and the read position is shared with the download service and the bottom
        // menu.
        readerManager.getCache().setPreloadCount(2);
        categoryAdapter.setDownloadChecker(readerManager.getCache());
        bookDownloadManager.attachProgress(readerManager.getReadPosition());
        mBottomMenu.setReaderResolve(readerManager.getReadPosition());
        mReaderView.setLineSpace(readerSettings.getTextSpaceTimes());

        // 显示样式
        applyBrightnessMode(!readerSettings.isNightMode());
        // applyBrightnessMode takes a day flag, so the night setting is negated in the call just
        // above. updateAdVisibility decides whether the current read position may show ads.
        updateAdVisibility();

      // Supplies chapters to the reader. loadContent gets a body through the download service and,
      // as a side effect, refreshes the book's title, author, cover and class fields and bookBean
      // from every chapter info it loads. getKey, getName and getText read chapter id, name and
      // body.
      chapterAdapter = new ReaderView.ChapterAdapter<BookChapterBean, ChapterInfoBean>() {

        @Override
        public ChapterInfoBean loadContent(BookChapterBean chapter) {
          // A null chapter or missing chapter info yields null, and the reader gets no content for
          // it.
          if (chapter == null) {
            return null;
          }

          ChapterInfoBean chapterInfoBean =
                  bookDownloadManager.getChapterInfo(chapter.getBookId(),
                          chapter.getChapterId());
          if(null == chapterInfoBean){
            return null ;
          }
          // Each chapter info overwrites the metadata fields, so the title shown is the one from
          // the chapter loaded last.
          coverUrl = chapterInfoBean.getCover_url();
          author = chapterInfoBean.getAuthor();
          bookTitle = chapterInfoBean.getBookTitle();
          className = chapterInfoBean.getClassname();
          Log.e("ReadActivity",
                  "downLoad mCoverUrl=" + coverUrl + ",mAuthor=" + author + ","
                          + "mBookTitle=" + bookTitle + ",mClassName=" + className + ","
                          + "chapterId="
                          + chapterInfoBean.getChapterid() + ",bookId=" + chapterInfoBean.getBookid());

          if (bookBean != null) {
            bookBean.setTitle(bookTitle);
            bookBean.setCover(coverUrl);
            bookBean.setAuthor(author);
          }

          refreshTitleOnUi();


          // Only an empty body whose status is 0 counts as a removed chapter; an empty body with
          // any other status is still returned. That case switches the screen to view state 4 on
          // the UI thread and makes the back button finish the reader and open main tab 1.
          if (TextUtils.isEmpty(chapterInfoBean.getBody()) && 0 == chapterInfoBean
                  .getStatus()) {
            // UI work is posted with runOnUiThread so it lands on the main thread whichever thread
            // calls loadContent().
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                setViewState(4);
                if (backButton == null) {
                  return;
                }
                backButton.setOnClickListener(view -> openMainTab(view));
              }

              private void openMainTab(View view) {
                ReadActivity.this.finish();
                MainActivity.openTab(ReadActivity.this, 1);
              }
            });
            return null;
          } else {
            // Stores the status that exitReader later checks for 0.
            bookStatus = chapterInfoBean.getStatus();
          }
          return chapterInfoBean;
        }

        @Override
        public String getKey(BookChapterBean chapter) {
          return chapter.getChapterId();
        }

        @Override
        public String getName(BookChapterBean chapter) {
          return chapter.getChapterName();
        }

        @Override
        public String getText(ChapterInfoBean chapter) {
          return chapter.getBody();
        }
      };
        mReaderView.setAdapter(chapterAdapter);
        // All page-turn results go through one switch, whether the turn was forward or backward.
        // LOAD_SUCCESS tells the ad manager that the page changed. The edge, downloading and
        // failure cases only show a toast, and NO_NEXT_CHAPTER also logs the end of reading when a
        // book is open.
        mReaderView.setPageChangedCallback(new PageChangedCallback() {
            @Override
            public void onPreviousPage(PageTurnResult event) {
                handleEvent(event);
            }

            @Override
            public void onNextPage(PageTurnResult event) {
                handleEvent(event);
            }

            private void handleEvent(PageTurnResult event) {
                switch (event) {
                    case LOAD_SUCCESS:
                        // 显示广告
                        if (adManager != null) {
                            adManager.onPageChanged();
                        }
                        break;
                    case NO_NEXT_CHAPTER:
                        ToastUtil.show(ReadActivity.this, getString(R.string.read_text_last_chapter_tip));
                        if (bookBean != null) {
                            readStatistics.logEnd();
                        }
                        break;
                    case NO_PREV_CHAPTER:
                        ToastUtil.show(ReadActivity.this, getString(R.string.read_text_first_chapter_tip));
                        break;
                    case DOWNLOADING:
                        ToastUtil.show(ReadActivity.this, getString(R.string.read_text_chapter_tip));
                        break;
                    case LOAD_FAILURE:
                        ToastUtil.show(ReadActivity.this, getString(R.string.read_text_load_chapter_failed_tip));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void a() {

            }
        });
        // Watcher callbacks are forwarded to the UI. A page change re-checks ad permission and
        // counts a slide. A position change updates the catalog selection and the progress bar.
        // Loading and loaded toggle the loading dialog, and a failure shows a toast.
        readerManager.setWatcher(new ReaderWatcher() {
            @Override
            public void onPageChanged(int pageIndex) {
                updateAdVisibility();
                if (readStatistics != null) {
                    readStatistics.incrementSlide();
                }
            }

            @Override
            public void onPositionChanged(int chapterIndex, int pageIndex) {
                // chapterIndex is in reader order, so updateCatalogProgress maps it through
                // mapChapterIndex before selecting the drawer row; the bottom menu gets the raw
                // index.
                runOnUiThread(() -> updateCatalogProgress(chapterIndex));
            }

            @Override
            public void onChapterLoading(boolean append, int chapterIndex) {
                // Only loads flagged append show the loading dialog, and only failed loads flagged
                // append show the error toast.
                if (append) {
                    showLoading(true);
                }
            }

            @Override
            public void onChapterLoaded(boolean append, int chapterIndex) {
                // After any load the dialog is hidden and the catalog list is redrawn, so its
                // download marks are refreshed. If the bottom menu is hidden, the navigation bar
                // is hidden again.
                runOnUiThread(() -> onLoadFinishUi());
            }

            private void updateCatalogProgress(int chapterIndex) {
                if (categoryAdapter == null) {
                    return;
                }
                // 更新当前目录
                categoryAdapter.setSelectedPosition(mapChapterIndex(chapterIndex));
                // 更新进度
                if (mBottomMenu != null) {
                    mBottomMenu.setReaderProgress(chapterIndex);
                }
            }

            @Override
            public void onChapterLoadFailed(boolean append, int chapterIndex) {
                // The loading dialog is hidden on every failure, appended or not, so it never
                // stays stuck on screen.
                showLoading(false);
                if (append) {
                    runOnUiThread(()->showLoadError());
                }
            }

            private void onLoadFinishUi() {
                showLoading(false);
                if (mBottomMenu != null && mBottomMenu.getVisibility() == View.GONE) {
                    SystemUiHelper.getInstance().setNavBarVisible(ReadActivity.this, false);
                }
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            private void showLoadError() {
                ToastUtil.show(ReadActivity.this, "获取章节内容失败,请检查网络连接");
            }
        });
        mReaderView.setReaderAdListener(adManager);
        // shouldHandleTap returns false whenever dismissPanels closed a panel or the menu, so that
        // tap does not also reach the reader. A menu tap toggles both menus.
        mReaderView.setTouchListener(new ReaderTouchListener() {
            @Override
            public boolean shouldHandleTap() {
                return !dismissPanels();
            }

            @Override
            public void onMenuTap() {
                toggleMenu();
            }
        });

        // Lays the current chapter out again 500 ms after setup. redrawReader does nothing if the
        // view is gone.
        mReaderView.postDelayed(()->redrawReader(),500);
    }

    private void redrawReader() {
        if(mReaderView == null) return;
        mReaderView.relayoutChapter();
    }

    private void refreshTitleOnUi() {
        runOnUiThread(()-> refreshTitle());
    }

    private void refreshTitle() {
        // The cover views are created in loadBookInfo, so a refresh that arrives earlier does
        // nothing.
        if(mTvTitle == null || coverTitleView ==null ||coverAuthorView ==null){
            return;
        }
        mTvTitle.setText(bookTitle);
        coverTitleView.setText(bookTitle);
        coverAuthorView.setText(author);
    }

    private void updateAdVisibility() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(AppContextProvider.getContext());
        // Ads are allowed only when the style config enables them, both top and float ad switches
        // are on, and the ad-free time has passed. Example: with an ad-free period of 1,800,000 ms
        // and a reward video closed 600,000 ms ago, the gap is not longer, so ads stay off. With
        // no stored close time, the gap is the whole current epoch time.
        long timeGap = System.currentTimeMillis() - preferences
                .getLong("reward_video_close_time", 0);
        boolean adFreeTimeOver = timeGap > readerSettings.getAdFreeMillis();
        if(mReaderView==null){
            return;
        }
        ReaderView.ReaderManager readerManager = mReaderView.getReaderManager();
        if(readerManager == null){
            return;
        }
        // Each null check returns early, so before the reader or its position exists the allow
        // flag simply keeps its previous value.
        ReadPosition progress = readerManager.getReadPosition();
        if(progress == null){
            return;
        }
        // 更新广告是否显示
        progress.setAdAllowed(CoreContext.getServices()
                .getService(ReaderStyleConfig.class).isAdEnabled()
                && adFreeTimeOver && adSwitchConfig.isTopAdEnabled() && adSwitchConfig.isFloatAdEnabled());
    }

    private void showSignedTip(int startValue, final int endValue) {
        if (mCardViewSignedTip == null) {
            return;
        }

        // The one-element array is shared between the delayed hide and the out-animation listener.
        // Once the out animation has started, whether from the close button or the timer, the 4 s
        // timer skips starting it again.
        final boolean[] hasHidden = new boolean[1];

        // Runs over 1000 ms through the values start, end, 0, 0, so with end 0 the card slides in
        // and then holds still.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(mCardViewSignedTip, "translationY",
                new float[]{startValue, endValue, 0, 0});
        anim.setDuration(1000L);
        anim.setRepeatCount(0);
        mCardViewSignedTip.setVisibility(View.VISIBLE);

        mCardViewSignedTip.postDelayed(() -> hideSignedTip(hasHidden), 4000);

        // The listener is replaced on every call. When the out animation ends, both animations are
        // stopped and the card is cleared and hidden.
        signedTipOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hasHidden[0] = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim.cancel();
                if (null != signedTipOutAnim) {
                    signedTipOutAnim.cancel();
                }
                if (null != mCardViewSignedTip) {
                    mCardViewSignedTip.clearAnimation();
                    mCardViewSignedTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim.start();
    }

    private void hideSignedTip(boolean[] hasHidden) {
        // Starts the out animation only if the card still exists and nothing has started hiding it
        // yet.
        if (null != mCardViewSignedTip && !hasHidden[0]) {
            mCardViewSignedTip.startAnimation(signedTipOutAnim);
        }
    }

    /**
     * The local date as yyyyMMdd, so each calendar day has its own value.
     */
    private int getToday() {
        // Date.getYear counts from 1900 and getMonth from 0, so the value is year*10000 +
        // month*100 + day.
        Date date = new Date();
        return (date.getYear() + 1900) * 10000 + (date.getMonth() + 1) * 100 + date.getDate();
    }

    @Override
    public void adjustTextSizeTheme() {
        // toggleMenu runs first: it hides the menus and also loads slideBottomInAnim on first use,
        // which the settings panel then slides in with.
        toggleMenu();
        if (mBottomSettingView != null) {
            mBottomSettingView.setVisibility(View.VISIBLE);
            mBottomSettingView.startAnimation(slideBottomInAnim);
        }
    }

    private void showLoading(boolean visible) {
        runOnUiThread(()->setLoadingVisible(visible));
    }

    private void setLoadingVisible(boolean visible){
        // The loading dialog or the base-class backImage may not exist yet, or may be gone, so the
        // call does nothing then.
        if(loadingDialog==null || backImage==null){
            return;
        }
        // Showing sets view state 3 and hides the back image. It stops if the activity is
        // destroyed and never shows a second dialog. The full-screen variant is used when the
        // bottom menu is gone. The unbraced if only guards the inner if/else below it.
        if (visible) {
            setViewState(3);
            backImage.setVisibility(View.GONE);
            if(isDestroyed()){
                return;
            }
            if(!loadingDialog.isShowing())
            if (mBottomMenu == null || mBottomMenu.getVisibility() != View.GONE) {
                loadingDialog.show();
            } else {
                loadingDialog.showInFullscreen();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    private void loadBookInfo() {
        // If the intent carries no book, a toast is shown and no cover page, download service
        // book, position record or analytics are set up; later steps check bookBean for null.
        bookBean = getIntent().getParcelableExtra("book_info");
        hasJoinShelf = getIntent().getBooleanExtra("has_join_shelf", false);
        if (bookBean == null) {
            ToastUtil.show(this, getText(R.string.search_page_no_data_txt).toString());
            return;
        }

        // Each missing title, author or cover is filled from the fields only when they already
        // hold a value; on a first start they are usually still empty, and checkBookInfo covers
        // that case.
        if(TextUtils.isEmpty(bookBean.getTitle()) && !TextUtils.isEmpty(bookTitle)) {
            bookBean.setTitle(bookTitle);
        }

        if(TextUtils.isEmpty(bookBean.getAuthor()) && !TextUtils.isEmpty(author)) {
            bookBean.setAuthor(author);
        }

        if(TextUtils.isEmpty(bookBean.getCover()) && !TextUtils.isEmpty(coverUrl)) {
            bookBean.setCover(coverUrl);
        }

        // 初始化显示信息
        final View coverPage = View.inflate(this, R.layout.layout_read_cover_page, null);
        // The cover page is inflated on its own and handed to the reader with setCoverView. Its
        // views are kept so that refreshTitle and applyCoverTheme can change them later.
        coverTitleView = coverPage.findViewById(R.id.tv_title);
        coverAuthorView = coverPage.findViewById(R.id.tv_author);
        coverCopyrightView = coverPage.findViewById(R.id.tv_copyright);
        coverBgView = coverPage.findViewById(R.id.iv_bg);

        final String copyright = CoreContext
                .getServices().getService(FeatureSwitch.class).getCopyrightHtml();

        // applyCoverTheme returns early while any cover view is null, so it can only take effect
        // after the finds above.
        applyCoverTheme(readerSettings.isNightMode());

        // 设置标题
        coverTitleView.setText(StringUtils.nullToEmpty(bookBean.getTitle()));
        // 设置作者
        coverAuthorView.setText(StringUtils.nullToEmpty(bookBean.getAuthor()));
        // 设置版权
        coverCopyrightView.setText(Html.fromHtml(copyright));

        mReaderView.setCoverView(coverPage);


        // UNSPECIFIED lets the icon report its own height before layout.
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mIvReadingDownLoad.measure(spec, spec);
        final int y = mIvReadingDownLoad.getMeasuredHeight();
        // The icon travels 130 percent of its own height above and below its resting place: a 40
        // px icon moves from −52 to 52.
        downloadAnimator = ObjectAnimator.ofFloat(mIvReadingDownLoad, "translationY", new float[]{-y * 130f / 100f, y * 130f / 100f});
        downloadAnimator.setDuration(1000);
        downloadAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // 先显示名字
        bookDownloadManager.openBook(bookBean);
        // The book is opened in the download service before its reading record is fetched. The
        // title is ellipsized before it is shown.
        mTvTitle.setText(ReaderUtils.ellipsize(bookBean.getTitle()));

        // Stays visible until the catalog arrives in onCatalogLoaded, or until a chapter load
        // finishes or fails.
        showLoading(true);

        // recordBean is what applyChapterList later uses to restore the chapter and page; without
        // an id it stays null and reading starts at the beginning.
        if(bookBean!=null && bookBean.get_id()!=null) {
            recordBean = bookDownloadManager.getRecord(bookBean.get_id());
        }

        AppLog.log(ReadActivity.class.getSimpleName(),
                "setReaderAdapter recordBean is null=" + (recordBean == null) +
                        ",id=" + (recordBean == null ? "" : recordBean.getBookId()) +
                        ",chapterPos=" + (recordBean == null ? "" : recordBean.getChapter()) +
                        ",pos=" + (recordBean == null ? "" : recordBean.getPagePos()));

        final ActivationInfo activationInfo =
                CoreContext.getServices().getService(ActivationInfo.class);
        // The same action code 4 is recorded with both the activation and the read-state services.
        activationInfo.recordAction(4);
        ReadStateTracker tracker =
                CoreContext.getServices().getService(ReadStateTracker.class);
        tracker.recordAction(4);

        ReaderTracker.getInstance().recordLineSource("read_activity",false);

        // The line source point is read from the bobo_book_line_source preference file with an
        // empty default, and then passed to logCreate.
        lineSourcePoint = (String) PrefsUtil
                .get(CoreContext.getContext(), "line_source_point", "", "bobo_book_line_source");
        readStatistics.logCreate(lineSourcePoint);

        final BookActionTracker bookActionTracker = CoreContext.getServices()
                .getService(BookActionTracker.class);
        // The book id is turned into a Long for the action tracker.
        if (bookBean != null && bookBean.get_id() != null) {
            bookActionTracker.recordAction(Long.valueOf(bookBean.get_id()), "read");
        }


    }

    private void applyChapterList(List<BookChapterBean> results) {
        // An empty or null catalog switches to view state 2 with the back image visible. No
        // position is restored, and the download button stays unclickable.
        if (results == null || results.isEmpty()) {
            setViewState(2);
            backImage.setVisibility(View.VISIBLE);
        } else {
            // Progress runs over chapter indexes, so a 120-chapter catalog gives a range of 0 to
            // 119. The same list feeds the menu, the drawer, the drawer copy and the reader.
            mBottomMenu.setMaxProgress(results.size() - 1);
            mBottomMenu.setChapterList(results);
            categoryAdapter.replaceItems(results);
            chapterList.clear();
            chapterList.addAll(results);
            chapterAdapter.setChapters(results);
            final int chapterIndex;
            final int pageIndex;

            if (recordBean != null) {
                chapterIndex = recordBean.getChapter();
            } else {
                chapterIndex = 0;
            }

            // Without a record, or with a record at chapter 0 page 0, reading opens at chapter 0
            // page 1. Any other record restores its own chapter and page.
            if (recordBean != null) {
                if (recordBean.getPagePos() == 0 && recordBean.getChapter() == 0) {
                    pageIndex = 1;
                } else {
                    pageIndex = recordBean.getPagePos();
                }
            } else {
                pageIndex = 1;
            }

            readerManager.goTo(chapterIndex, pageIndex);

            mReaderView.redraw();

            // 新手指导动画
            if (readerSettings.isFirstGuide()) {
                // The guide overlay is added over the content only while the first-guide setting
                // is on; onKeyUp clears guideView when it dismisses it.
                guideView = new ReadGuideView(this);
                mRlContent.addView(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void initAnimations() {
        // Loads the animations only once; the non-null slideTopInAnim marks that they are ready.
        if (slideTopInAnim != null) {
            return;
        }
        slideTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        slideTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        slideBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slideBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        // The 300 ms out duration matches the 300 ms delays in dismissPanels, which hide the
        // navigation bar after the panel has slid away.
        slideTopOutAnim.setDuration(300);
        slideBottomOutAnim.setDuration(300);
        slideTopOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mBrightnessView == null || mBottomSettingView == null) {
                    return;
                }
                SystemUiHelper.getInstance().setStatusBarVisible(ReadActivity.this, false);
                // After the top bar slides out, the status bar is always hidden, but the
                // navigation bar only when neither bottom panel is visible. adjustTextSizeTheme
                // and registerHomeKeyReceiver open a panel right after closing the menu, and that
                // panel needs the bar.
                if (mBrightnessView.getVisibility() != View.VISIBLE &&
                        mBottomSettingView.getVisibility() != View.VISIBLE) {
                    SystemUiHelper.getInstance().setNavBarVisible(ReadActivity.this, false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void toggleMenu() {
        initAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // 关闭菜单
            mAblTopMenu.startAnimation(slideTopOutAnim);
            mBottomMenu.startAnimation(slideBottomOutAnim);
            // Visibility is set to GONE right after the out animations start, so the views still
            // run their slide-out animation.
            mAblTopMenu.setVisibility(View.GONE);
            mBottomMenu.setVisibility(View.GONE);
        } else {
            // 显示菜单
            SystemUiHelper.getInstance().setStatusBarVisible(this, true);
            // Opening the menu shows both system bars and reloads the top-setting ad when it may
            // be shown and either ad switch is on. The show is logged as toolbar_show.
            SystemUiHelper.getInstance().setNavBarVisible(this, true);


            if (canShowTopSettingAd(false) && (adSwitchConfig.isTopAdEnabled() || adSwitchConfig.isFloatAdEnabled())) {
                loadTopSettingAd();
            }

            mAblTopMenu.setVisibility(View.VISIBLE);
            mBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(slideTopInAnim);
            mBottomMenu.startAnimation(slideBottomInAnim);

            if (readStatistics != null) {
                ReadStats.logCustom("toolbar_show",
                        (JSONObject) null);
            }
        }
    }

    private boolean dismissPanels() {
        // Closes one thing per call, in this order: the settings panel, then the brightness panel,
        // then the menus. It returns true if it closed something and false when nothing was open.
        if (mBottomSettingView != null && mBottomSettingView.getVisibility() == View.VISIBLE) {
            mBottomSettingView.startAnimation(slideBottomOutAnim);
            mBottomSettingView.setVisibility(View.GONE);
            mBottomSettingView.postDelayed(() -> restoreSystemUi(), 300);

            return true;
        }

        // 关闭亮度调节框
        if (mBrightnessView != null && mBrightnessView.getVisibility() == View.VISIBLE) {
            mBrightnessView.startAnimation(slideBottomOutAnim);
            mBrightnessView.setVisibility(View.GONE);
            mBrightnessView.postDelayed(() -> restoreSystemUiBrightness(), 300);

            return true;
        }
        // 隐藏菜单
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu();
            return true;
        }

        // Only now, with nothing open, may the reader handle the tap itself.
        return false;
    }

    private void restoreSystemUi() {
        SystemUiHelper.getInstance().setNavBarVisible(this, false);
    }

    private void restoreSystemUiBrightness() {
        SystemUiHelper.getInstance().setNavBarVisible(this, false);
    }

    /** The top bar's more pop-up: book detail and report an error. */
    private void showMorePop(View anchor) {
        MorePopView pop = new MorePopView(this);
        pop.setBean(bookBean);
        pop.setListener(this);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchor);
    }

    @Override
    public int getCurrentChapterIndex() {
        // Before initReader has created the manager, chapter 0 is reported.
        return readerManager == null ? 0 : readerManager.getReadPosition().getChapterIndex();
    }

    private void setDownloadClickable(boolean clickable) {
        mLlDownLoad.setClickable(clickable);
    }

    @OnClick({R.id.ll_download, R.id.read_back, R.id.ll_skip_detail, R.id.tv_sort,
            R.id.reader_signed_tip_close_iv, R.id.reader_signed_tip_enter_tv})
    public void onViewClicked(View view) {
        // Covers the download button, the back button, the detail link, the sort toggle and the
        // coupon tip's close and enter buttons.
        switch (view.getId()) {
            case R.id.ll_download:
                if (bookDownloadManager == null || bookBean == null || bookBean.get_id() == null) {
                    return;
                }

                // State 0 starts a download and, if it starts, swaps in the animated progress icon
                // and adds the book to the shelf. States 1 and 2 only show the toasts for a
                // running and a finished download; any other state does nothing.
                switch (bookDownloadManager.getDownloadState(bookBean.get_id())) {
                    case 0:
                        if (bookDownloadManager.startDownload(bookBean.get_id(), "read")) {
                            mLlDownLoad.setVisibility(View.GONE);
                            mLlReadDownLoad.setVisibility(View.VISIBLE);
                            downloadAnimator.start();
                            addToShelf("read_download");
                        }
                        break;

                    case 1:
                        ToastUtil.show(this, getResources().getString(R.string.read_text_book_downloading));
                        break;

                    case 2:
                        ToastUtil.show(this, getResources().getString(R.string.read_text_book_downloaded));
                        break;
                }
                break;
            case R.id.ll_skip_detail:
                if (bookBean == null || bookBean.get_id() == null) {
                    return;
                }
                BookDetailActivity.launch(this, bookBean.get_id(),
                        bookBean.getTitle(), "", "",
                        "", "", "");
                break;
            case R.id.read_back:
                exitReader();
                break;
            case R.id.tv_sort:
                toggleSortOrder();
                break;
            case R.id.reader_signed_tip_close_iv:

                // Plays the out animation; the listener set by the last showSignedTip hides the
                // card when it ends.
                if (null != mCardViewSignedTip) {
                    mCardViewSignedTip.startAnimation(signedTipOutAnim);
                }
                break;
            case R.id.reader_signed_tip_enter_tv:

                AdSwitchConfig adSwitchConfig = CoreContext.getServices()
                        .getService(AdSwitchConfig.class);
                // The coupon parameters are URL-encoded and added as the data query only when they
                // are not empty.
                String params = Uri.encode(adSwitchConfig.getCouponParams());
                WebViewActivity.launch(this, "read_page", "",
                        "https://h5.novelapp.example/h5/novel-personal/index.html" + (TextUtils.equals(params, "") ?
                                "" : "?data=" + params));

                GiftCenterStats.logShow("read");
                ReadStats.logReadEventAlt("reminder_click");
                break;
            default:
                break;
        }
    }

    private void addToShelf(String s) {
        // The flag is set before the null book check, so even a call without a book marks the book
        // as joined and blocks later attempts.
        if (hasJoinShelf) {
            return;
        }
        hasJoinShelf = true;

        if (bookBean == null) {
            return;
        }

        // The book is saved in the local database and reported to the shelf service. A toast
        // confirms it, and the join is tracked with the given source when the id is known.
        BookDatabase.getInstance().saveCollBook(bookBean);
        bookDownloadManager.saveToShelf("read", bookBean);
        ToastUtil.show(this, "小说已添加到您的书架");

        if (bookBean.get_id() != null) {
            ShelfTracker.trackJoin("", s, bookBean.get_id());
        }
    }

    @Override
    public void adjustTextSize() {
        // Logs the index event, scrolls the catalog to the current chapter, toggles the menus and
        // then opens the catalog drawer.
        if (readStatistics != null) {
            ReadStats.logCustom("index",
                    (JSONObject) null);
        }
        scrollCategoryToCurrent();

        toggleMenu();
        mDlSlide.openDrawer(Gravity.START);
    }

    /**
     * Starts as true. While true, list positions equal chapter indexes, which is the catalog order
     * that applyChapterList loads.
     */
    private boolean sortReversed = true;

    private void toggleSortOrder() {
        // Flipping the order updates the icon and label, reverses the drawer list in place, and
        // selects the current chapter through the new mapping. The list is then scrolled to that
        // chapter, or to the top for the other order.
        sortReversed = !sortReversed;
        // 图标
        final boolean isNight = ReadConfig.getInstance().isNightMode();
        updateSortIcon(isNight);
        mTvSort.setText(sortReversed ? "倒序" : "正序");
        // 列表
        Collections.reverse(chapterList);
        categoryAdapter.replaceItems(chapterList);
        categoryAdapter.setSelectedPosition(mapChapterIndex(readerManager.getReadPosition().getChapterIndex()));
        if (sortReversed) {
            scrollCategoryToCurrent();
        } else {
            mLvCategory.setSelection(0);
        }
    }

    private int mapChapterIndex(int index) {
        // The mapping is its own inverse, so it converts both ways: row to chapter for clicks and
        // chapter to row for selection. Example: 100 items with sortReversed false map index 5 to
        // 94, and 94 back to 5.
        return !sortReversed ? categoryAdapter.getCount() - 1 - index : index;
    }

    // 滚动目录至当前章节处
    private void scrollCategoryToCurrent() {

        // Nothing happens until the catalog is loaded and the reader has a position.
        if (categoryAdapter == null ||
                categoryAdapter.getCount() <= 0 || mLvCategory == null
                || readerManager == null || readerManager.getReadPosition() == null) {
            return;
        }
        int currentChapterIndex = readerManager.getReadPosition().getChapterIndex();

        mLvCategory.setSelection(mapChapterIndex(currentChapterIndex));
    }

    /**
     * The new state is the negation of readerSettings.isNightMode(); the parameter only tells applyTheme
     * whether to redraw.
     */
    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (readerSettings == null) {
            readerSettings = ReadConfig.getInstance();
        }
        // 取反
        boolean isNightMode1 = !readerSettings.isNightMode();
        // isNightMode1 is the new state. It is sent to the reader and logged as 1 for night and 0
        // for day.
        mReaderView.setNightMode(isNightMode1);

        // 打点
        if (readStatistics != null) {
            readStatistics.logMode(isNightMode1 ? 1 : 0);
        }

        // The first argument is the old state, so applyTheme receives true when switching from
        // night to day.
        applyTheme(!isNightMode1, isNightMode);
    }

    private void applyTheme(boolean wasNightMode, boolean fromUser) {
        // Views that take a night flag get the negation of wasNightMode, which is the new state.
        // applyBrightnessMode takes a day flag and so gets wasNightMode unchanged.
        if (mBottomMenu != null) {
            mBottomMenu.applyTheme();
        }
        // Cover
        applyCoverTheme(!wasNightMode);
        // Brightness
        applyBrightnessMode(wasNightMode);
        // Top bar
        applyTopBarTheme(!wasNightMode);
        // Drawer
        applyDrawerTheme(!wasNightMode);
        // The bar colour follows the same device rule as initServices: black for night, and gray
        // or white for day.
        if (TextUtils.equals(deviceModel, "Lenovo L78011")) {
            setBarsColor(wasNightMode ? Color.GRAY : Color.BLACK);
        } else {
            setBarsColor(wasNightMode ? Color.WHITE : Color.BLACK);
        }

        if (mBottomSettingView != null) {
            mBottomSettingView.applyTheme();
        }
        if (mBrightnessView != null) {
            mBrightnessView.applyTheme();
        }
        // Only a user-triggered change lays the chapter out again and shows the navigation bar,
        // since the menu is open at that point.
        if (fromUser) {
            mReaderView.relayoutChapter();
            SystemUiHelper.getInstance().setNavBarVisible(ReadActivity.this, true);
        }
    }

    private void setBarsColor(int color) {
        if (getWindow() == null) return;

        // setStatusBarColor and setNavigationBarColor have no effect unless
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(color);
        getWindow().setStatusBarColor(color);

    }

    private void applyBrightnessMode(boolean isDayMode) {
        // Day mode uses the current brightness from BrightnessUtil when automatic, otherwise the
        // stored day value. Night mode uses the fixed 96 when automatic, otherwise the stored
        // night value. Nothing changes while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (isDayMode) {
            int brightness = readerSettings.isBrightnessAuto() ?
                    BrightnessUtil.getBrightness(this) : readerSettings.getBrightness();
            BrightnessUtil.setBrightness(this, brightness);
        } else {
            int brightness = readerSettings.isNightBrightnessAuto() ?
                    96 : readerSettings.getNightBrightness();
            BrightnessUtil.setBrightness(this, brightness);
        }
    }

    private void applyDrawerTheme(boolean isNightMode) {
        // Recolours the drawer background, the two header labels and the fast-scroll thumb, then
        // the sort icon and the catalog rows.
        if (mLlLayoutReaderDrawer == null || getResources() == null) {
            return;
        }
        // 抽屉背景
        mLlLayoutReaderDrawer.setBackgroundColor(isNightMode ?
                getResources().getColor(R.color.layout_reader_bottom_menu_night_bg_color) : Color.WHITE);
        // 抽屉菜单
        mTvSort.setTextColor(getResources().getColor(isNightMode ?
                R.color.layout_reader_drawer_night_text_color : R.color.nb_text_default));
        mTvReaderDrawerCategory.setTextColor(getResources()
                .getColor(isNightMode ? R.color.layout_reader_drawer_night_text_color : R.color.nb_text_default));

        // 目录
        ReaderUtils.setFastScrollThumb(mLvCategory, isNightMode ? R.drawable.scroll_bar_night : R.drawable.scroll_bar);
        updateSortIcon(isNightMode);

        if (categoryAdapter != null) {
            categoryAdapter.setNightMode(isNightMode);
        }
    }

    // 设置排序按钮
    private void updateSortIcon(boolean isNightMode) {
        if (mTvSort == null) {
            return;
        }
        // Four icons cover every combination of sort order and night mode, so a call is needed
        // after either one changes.
        Drawable icon = sortReversed ?
                ContextCompat.getDrawable(this,
                        isNightMode ? R.drawable.ic_read_reverse_night : R.drawable.ic_read_reverse) :
                ContextCompat.getDrawable(this,
                        isNightMode ? R.drawable.ic_read_positive_night : R.drawable.ic_read_positive);
        mTvSort.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    private void applyTopBarTheme(boolean isNightMode) {
        // The download icon is the same in both modes. At night the ad container is dimmed to 0.4
        // alpha and its backdrop darkened.
        if (mAblTopMenu == null || read_back == null || mTvTitle == null) {
            return;
        }
        // 背景
        mAblTopMenu.setBackgroundColor(isNightMode ?
                getResources().getColor(R.color.layout_reader_bottom_menu_night_bg_color) :
                Color.WHITE);

        // 返回
        read_back.setImageResource(isNightMode ? R.drawable.icon_back_night : R.drawable.icon_back);
        // 详情
        mIvSkipDetail.setImageResource(isNightMode ?
                R.drawable.read_skip_detail_img : R.drawable.icon_skip_detail);
        // 下载
        mIvDownload.setImageResource(
                R.drawable.icon_reading_download);
        // 标题
        mTvTitle.setTextColor(getResources().getColor(isNightMode ?
                R.color.white3 : R.color.common_toolbar_title_color));

        // 广告
        mFlTopSettingAdContainer.setAlpha(isNightMode ? 0.4f : 1.0f);
        mIvAdContainer.setBackgroundColor(isNightMode ?
                getResources().getColor(R.color.black3) : getResources().getColor(R.color.line_color1));
    }

    private ImageView coverBgView;

    private TextView coverCopyrightView, coverAuthorView,
      coverTitleView ;
    private void applyCoverTheme(boolean isNightMode) {
        // Returns early until loadBookInfo has inflated the cover views. After recolouring, the
        // reader is redrawn so the cover page shows the new colours.
        if (coverAuthorView == null || coverTitleView == null || mReaderView == null || coverBgView == null) {
            return;
        }
        // 字体颜色
        final int titleColor = getResources().getColor(isNightMode ?
                R.color.nb_read_font_night : R.color.reader_first_page_title_text_color);
        final int authorColor = getResources().getColor(isNightMode ?
                R.color.nb_read_font_night : R.color.reader_first_page_author_text_color);
        final int copyRightColor = getResources().getColor(isNightMode ?

                R.color.nb_read_font_night : R.color.reader_first_page_copyright_text_color);

        coverTitleView.setTextColor(titleColor);
        coverAuthorView.setTextColor(authorColor);
        coverCopyrightView.setTextColor(copyRightColor);
        // 背景
        coverBgView.setBackgroundResource(isNightMode ?
                R.drawable.read_activity_first_page_dark_bg : R.drawable.read_activity_first_page_light_bg);
        mReaderView.redraw();
    }

    @Override
    public void registerHomeKeyReceiver() {
        // Toggles the menus first, so the slide animations exist, then slides the brightness panel
        // in and logs the click.
        toggleMenu();

        if (mBrightnessView != null) {
            mBrightnessView.setVisibility(View.VISIBLE);
            mBrightnessView.startAnimation(slideBottomInAnim);

            ReadStats.logLight("", "click");
        }
    }

    @Override
    public void jumpToChapter(int position) {
        if (null == readerManager || null == mReaderView){
            return;
        }

        // position is a chapter index in reader order. The jump opens page 0 of that chapter and
        // lays it out again.
        readerManager.goTo(position, 0);
        mReaderView.relayoutChapter();
    }

    /**
     * startTime marks the session that saveReadBehavior measures in onStop. The catalog listener
     * is added here and removed in onStop. An empty reader catalog triggers a load, which covers
     * the first start.
     */
    @Override
    protected void onStart() {
        // restoreSystemUiIfIdle runs only when readStatistics exists. The catalog load is
        // requested only when chapterAdapter holds no chapters.
        super.onStart();
        AppLog.log(ReadActivity.class.getSimpleName(), "onStart");
        if (readStatistics != null) {
            readStatistics.startReading();
            startTime = System.currentTimeMillis();
            restoreSystemUiIfIdle();
        }
        if (null != bookDownloadManager) {
            bookDownloadManager.addChangeListener(catalogChangeListener);
        }
        if (null != chapterAdapter && CollectionUtil.isEmpty(chapterAdapter.getChapters())) {
            bookDownloadManager.loadCatalog();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming the keep-bright helper also re-hides the navigation bar when nothing is open.
        if(null!=keepBrightHelper){
            keepBrightHelper.resume();
            restoreSystemUiIfIdle();
        }

        // Stores the current book id under recommend_book_id. A failure, such as a null book after
        // a failed load, is only printed.
        try {
            PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit()
                    .putString("recommend_book_id", bookBean.get_id())
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreSystemUiIfIdle(){
        // The navigation bar is hidden only when neither the bottom menu nor either bottom panel
        // is visible.
        if (null != mBottomMenu && mBottomMenu.getVisibility() == View.VISIBLE) {
            return;
        }
        if(null != mBottomSettingView && mBottomSettingView.getVisibility() == View.VISIBLE){
            return;
        }
        if(null != mBrightnessView && mBrightnessView.getVisibility() == View.VISIBLE){
            return;
        }
        SystemUiHelper.getInstance().setNavBarVisible(this, false);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pausing the keep-bright helper matches the resume in onResume.
        if (null != keepBrightHelper) {
            keepBrightHelper.pause();
        }

        AppLog.log(ReadActivity.class.getSimpleName(), "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Order on stop: the catalog listener is removed, reading time is closed with the line
        // source, progress is saved, and behaviour data is saved only in behaviour mode 1.
        if (null != bookDownloadManager) {
            bookDownloadManager.removeChangeListener(catalogChangeListener);
        }
        if (readStatistics != null) {
            readStatistics.endReading(lineSourcePoint);
        }
        saveReadProgress();
        if(userInfoService !=null && userInfoService.getBehaviorMode() == 1){
            saveReadBehavior();
        }

    }

    /**
     * 保存阅读进度
     */
    private void saveReadProgress() {
        if (bookDownloadManager == null ||
                readerManager == null || bookBean == null) {
            return;
        }

        // Without a stored record a fresh one is created, so progress is always saved for an open
        // book.
        if (recordBean == null) {
            recordBean = new BookRecordBean();
        }

        //更新阅读百分比
        String text;
        // The percent comes from the read position, or an empty string without one.
        if(readerManager.getReadPosition() == null){
            text = "";
        }else {
            text = readerManager.getReadPosition().getPercent();
        }
        // 保存进度
        bookDownloadManager.saveRecord(recordBean, text);

        // 存在书架就同步
        if (hasJoinShelf) {
            // The shelf entry keeps its old progress when the percent is empty or "NaN". Only
            // books on the shelf are written to the local database and synced.
            if(!TextUtils.isEmpty(text) && !"NaN".equals(text)) {
                bookBean.setRead_progress(text);
            }
            BookDatabase.getInstance().saveCollBook(bookBean);
            final BookshelfSync bookshelfSync = CoreContext.getServices()
                    .getService(BookshelfSync.class);
            if (bookBean != null && bookBean.get_id() != null) {
                bookshelfSync.syncBook(bookBean.get_id());
            }
        }
    }

    private void saveReadBehavior(){

        if(bookBean==null || bookBean.get_id()==null){
            return;
        }

        BookDatabase bookDatabase = BookDatabase.getInstance();
        // readBehaviorBean is the stored row; behaviorBean is always a new row, which is either
        // inserted or used as the update.
        UserReadBehaviorBean readBehaviorBean = bookDatabase.getReadBehavior(bookBean.get_id());

        UserReadBehaviorBean behaviorBean = new UserReadBehaviorBean();
        // The session length since onStart is cast to int milliseconds, which holds sessions of up
        // to about 24.8 days.
        final long readTime = System.currentTimeMillis() - startTime;
        behaviorBean.setBookid(bookBean.get_id());
        behaviorBean.setDevice_id(DeviceUtils.getDeviceId(this));
        behaviorBean.setTime(System.currentTimeMillis());

        ReadingRecordInfo info = bookDatabase.getRecord(bookBean.get_id());
        // The read plan is the record's note parsed as a float. A missing record or an empty note
        // gives 0, and a note that does not parse is also stored as 0.
        String progress = (info == null?"0":info.getNote());
        float read_plan;
        try {
            read_plan = Float.parseFloat(TextUtils.isEmpty(progress) ? "0": progress);
        }catch (Exception e){
            e.printStackTrace();
            read_plan = 0f;
        }


        behaviorBean.setRead_plan(read_plan);
        // With no stored row, this is day 1: the first-read date is set to today and the session
        // time is inserted.
        if(readBehaviorBean == null){
            behaviorBean.setFirstReadTime(DateUtils.
                    normalizeDate(DateUtils.formatDate(System.currentTimeMillis(),
                            "yyyy-MM-dd"), "yyyy-MM-dd"));
            behaviorBean.setRead_day(1);
            behaviorBean.setRead_time((int) readTime);
            bookDatabase.insertReadBehavior(behaviorBean);
        }else {
            behaviorBean.setFirstReadTime(readBehaviorBean.getFirstReadTime());
            // The day number is the value from daysBetween plus one, so a result of 2 gives day 3.
            final int read_day = (int) DateUtils.daysBetween(readBehaviorBean.getFirstReadTime(),
                    DateUnit.DAY) + 1;
            // Example: a stored row for day 3 gets the session time added and is updated; a stored
            // row for day 2 leads to a new day-3 row that holds only this session's time.
            if(read_day == readBehaviorBean.getRead_day()){
                behaviorBean.setRead_day(read_day);
                behaviorBean.setRead_time(readBehaviorBean.getRead_time() + (int) readTime);
                bookDatabase.updateReadBehavior(behaviorBean);
            }else {
                behaviorBean.setRead_day(read_day);
                behaviorBean.setRead_time((int) readTime);
                bookDatabase.insertReadBehavior(behaviorBean);
            }

        }
        // Sync runs after every behaviour save, whichever branch wrote the row.
        final DataSyncService service = CoreContext.getServices().getService(DataSyncService.class);
        service.sync();
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer per press, in this order: the menus, the settings panel, the
        // brightness panel, the drawer. Only when nothing is open does it go on to exitReader.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu();
            return;
        } else if (mBottomSettingView.getVisibility() == View.VISIBLE) {
            mBottomSettingView.setVisibility(View.GONE);
            mBottomSettingView.startAnimation(slideBottomOutAnim);
            SystemUiHelper.getInstance().setNavBarVisible(ReadActivity.this, false);
            return;
        } else if (mBrightnessView.getVisibility() == View.VISIBLE) {
            mBrightnessView.setVisibility(View.GONE);
            mBrightnessView.startAnimation(slideBottomOutAnim);
            SystemUiHelper.getInstance().setNavBarVisible(ReadActivity.this, false);
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }

        exitReader();
    }

    private void exitReader() {
        // A book without an id finishes at once. A book with no shelf entry in the database gets
        // the exit dialog, after a removal toast when the last chapter status was 0. A book
        // already on the shelf finishes directly.
        if (bookBean == null || bookBean.get_id() == null) {
            finishReader();
            return;
        }

        BookDatabase db = BookDatabase.getInstance();
        CollBookBean bean = db.getCollBook(bookBean.get_id());

        if (bean == null) {
            if (bookStatus == 0){
                ToastUtil.show(this,"十分抱歉，本书已经被下架");
            }
            showExitDialog();
        } else {
            finishReader();
        }
    }

    private void finishReader() {
        // Progress is saved before finishing, and the caller gets result code 2 with the original
        // intent.
        saveReadProgress();
        setResult(2, getIntent());
        finish();
    }

    private ReadExitDialog exitDialog;

    private ReadGuideView guideView;
    private void showExitDialog() {
        // The dialog is built once and reused. hasJoin is shared by its callbacks, so a close
        // after cancel or join does not log close again. Every show logs show.
        if (exitDialog == null) {
            exitDialog = new ReadExitDialog(this, bookBean);
            final boolean[] hasJoin = {false};
            exitDialog.setExitListener(new ReadExitDialog.ExitListener() {
                @Override
                public void onCancel() {
                    hasJoin[0] = true;
                    if (readStatistics != null) {
                        readStatistics.logExitJoin("cancel");
                    }
                    finishReader();
                }

                @Override
                public void onJoin() {
                    if (bookBean != null) {
                        hasJoin[0] = true;
                        bookBean.setLastRead(TimeUtil.format(System.currentTimeMillis()));
                        addToShelf("read");
                        if (readStatistics != null) {
                            readStatistics.logExitJoin("join");
                        }
                    }
                    finishReader();
                }

                @Override
                public void onClose() {
                    if (!hasJoin[0] && readStatistics != null) {
                        readStatistics.logExitJoin("close");
                    }
                }
            });
        }
        exitDialog.show();
        if (readStatistics != null) {
            readStatistics.logExitJoin("show");
        }
    }

    @OnClick({R.id.base_rl, R.id.iv_read_used_back})
    public void onClick(View view) {
        int id = view.getId();
        // The base_rl tap retries the catalog load only while the reader has no chapters, and sets
        // view state 1. The other back button finishes directly, without the progress save and
        // result that finishReader provides.
        if (id != R.id.base_rl) {
            if (id == R.id.iv_read_used_back) {
                finish();
            }
        } else if (bookDownloadManager != null) {
            // 目录为空时点击重新加载
            if (chapterAdapter != null && CollectionUtil.isEmpty(chapterAdapter.getChapters())) {
                bookDownloadManager.loadCatalog();
                setViewState(1);
            }
        }
    }

    private BookRecordBean recordBean;// 存储阅读记录

    private CollBookBean bookBean;

    /**
     * Registered in onStart and removed in onStop. A loaded catalog ends loading and enables
     * downloads only when non-empty.
     */
    ChangeListener catalogChangeListener = new ChangeListener() {
        @Override
        public void onCatalogLoaded(List<BookChapterBean> catalog) {
            // The loaded catalog ends the loading dialog and is applied. The download button
            // becomes clickable only for a non-empty catalog.
            AppLog.log(ReaderView.class.getSimpleName(),
              "onRequestCatalogComplete size=" + CollectionUtil.size(catalog));
            showLoading(false);
            applyChapterList(catalog);
            if(!CollectionUtil.isEmpty(catalog)) {
                setDownloadClickable(true);
            }

        }

        @Override
        public void onDownloading(DownloadTask task, String bookId, DownloadProgress downloadProgress) {
            super.onDownloading(task, bookId, downloadProgress);

            AppLog.log(ReaderView.class.getSimpleName(), "onDownloading");

            // Updates are ignored for other books or when any view or the progress is missing.
            if (bookId == null || bookBean == null || mLlDownLoad == null ||
                    mLlReadDownLoad == null || mProgressBar == null|| downloadProgress == null) {
                return;
            }

            if (!TextUtils.equals(bookBean.get_id(), bookId)) {
                return;
            }

            // If the animation is not running yet, for example when the download was started
            // elsewhere, the progress icon is swapped in and the animation started here.
            if (downloadAnimator != null && !downloadAnimator.isRunning()) {
                mLlDownLoad.setVisibility(View.GONE);
                mLlReadDownLoad.setVisibility(View.VISIBLE);
                downloadAnimator.start();
            }

            // The progress value is scaled by 100 and truncated, so 0.375 becomes 37.
            int progressVal = (int) (downloadProgress.getProgress() * 100);
            if(mProgressBar != null) {
                mProgressBar.setProgress(progressVal);
            }
        }

        @Override
        public void onDownloadComplete(DownloadTask task, String bookId, DownloadProgress downloadProgress) {
            super.onDownloadComplete(task, bookId, downloadProgress);
            AppLog.log(ReadActivity.class.getSimpleName(), "onDownloadComplete");
            // Only the matching book restores the plain download button and stops the bounce
            // animation.
            if (mLlDownLoad == null || mLlReadDownLoad == null || downloadAnimator == null || bookBean == null) {
                return;
            }
            if (!TextUtils.equals(bookId, bookBean.get_id())) {
                return;
            }
            mLlDownLoad.setVisibility(View.VISIBLE);
            mLlReadDownLoad.setVisibility(View.GONE);
            downloadAnimator.cancel();
        }
    };

    @Override
    protected void onDestroy() {
        // The loading and exit dialogs and the download animation are stopped, and the download
        // service is set to state 2 and released. The ad manager is released, and the catalog
        // copy, observer, tracker registration and fields are cleared.
        super.onDestroy();

        AppLog.log(ReadActivity.class.getSimpleName(), "onDestroy");

        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (downloadAnimator != null) {
            downloadAnimator.cancel();
        }

        if (bookDownloadManager != null) {
            bookDownloadManager.setState(2);
            bookDownloadManager.release();
        }

        if (adManager!=null){
            adManager.release();
        }

        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }

        if (!CollectionUtil.isEmpty(chapterList)) {
            chapterList.clear();
        }
        if (getContentResolver() != null) {
            getContentResolver().unregisterContentObserver(settingsObserver);
        }

        // 置空
        if (bookBean != null) {
            // Clearing bookBean here makes pending callbacks such as checkBookInfo's start() take
            // their null branch.
            bookBean = null;
        }
        if (recordBean != null) {
            recordBean = null;
        }
        if (!TextUtils.isEmpty(lineSourcePoint)) {
            lineSourcePoint = null;
        }
        if (slideTopInAnim != null) {
            slideTopInAnim.cancel();
        }
        if (slideTopOutAnim != null) {
            slideTopOutAnim.cancel();
        }
        if (slideBottomInAnim != null) {
            slideBottomInAnim.cancel();
        }
        if (signedTipOutAnim != null) {
            signedTipOutAnim.cancel();
        }
        if (slideBottomOutAnim != null) {
            slideBottomOutAnim.cancel();
        }
        if (coverBgView != null){
            coverBgView.setBackground(null);
        }
        ActivityTracker.getInstance().unregister(this);

        // Clears Glide's memory cache when the reader closes.
        Glide.get(this).clearMemory();
    }

    private void reloadRewardState() {
    }

    @Override
    public String getPageName() {
        // The page name reported for this screen is reader_top_setting.
        return "reader_top_setting";
    }


}
