/*
 * Supplies the reader's ad and recommendation views: it preloads and refreshes a banner through
 * inherited slot methods, builds the end-of-chapter native ad view and a floating native ad view
 * on demand, and builds a recommended-book card. onRecommendRefresh fetches the recommendation
 * JSON and caches its raw body in default SharedPreferences under recommend_book, and
 * buildRecommendView later reads it back, so a card can appear only after a successful fetch has
 * been stored. The view builders and touch handlers report show and click events to AdEntryStats.
 * setContainer must be called before the builders, which return null without a container, and
 * setActivity must be called before startAds.
 */
package com.zalrinex.bookreader.main.reader2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.util.ViewUtils;
import com.dramebex.reader.widget.ReaderAdHost;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.AdEntryStats;
import com.zalrinex.bookreader.base.AdHolder;
import com.zalrinex.bookreader.bean.LastPageRecommendBookBean;
import com.zalrinex.bookreader.bean.LastPageRecommendBookInfoBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.adswitch.api.AdSwitchConfig;
import com.zalrinex.bookreader.core.readconfig.api.ReaderStyleConfig;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.AdViewFactory;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.profit.china.ad.api.AdSlot;
import com.zalrinex.profit.china.ad.manager.AdManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obnerel.li.AppContextProvider;
import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResult;
import obnerel.li.net.http.HttpService;
import obnerel.li.util.DeviceUtils;
import obnerel.li.util.JsonMapper;
import obnerel.li.util.UrlUtils;

/**
 * 广告管理类
 */
public class LastPageAdManager extends AdHolder implements ReaderAdHost {

    /**
     * Night mode here picks 0.5 alpha and a white tint for every built view; day mode uses full
     * opacity and a black tint.
     */
    private final ReadConfig adConfig = ReadConfig.getInstance();

    private ReaderStyleConfig readerConfig = CoreContext.getServices().getService
            (ReaderStyleConfig.class);

    /**
     * Counts onPageChanged calls since construction; it is never reset, and the banner refreshes
     * on each multiple of the configured interval.
     */
    private int pageChangeCount = 0;

    private ViewGroup container;

    /**
     * 回调，以回收广告资源
     */
    private OnAdRecycleListener adRecycleListener;

    private long lastRewardTime;

    private long rewardStartTime;

    // 触摸按下的位置及是否发生了滑动
    private int touchDownX;
    private int touchDownY;
    /**
     * Becomes true once the finger leaves the touch slop after ACTION_DOWN and stays true until
     * the next ACTION_DOWN, so a drag ending on the ad is not reported as a click.
     */
    private boolean touchMoved;

    // 统计字段 _Start
    private boolean rewardDone = false;
    /**
     * Both counters start at 1 and grow by one each time a small or floating ad view is
     * successfully built.
     */
    private int smallAdShowCount = 1;
    private int floatAdShowCount = 1;
    //_End

    /**
     * 推荐内容的容器
     */
    private RelativeLayout recommendContainer;
    /**
     * The currently loaded small ad object; it is destroyed before the next load, so at most one
     * is held per slot here.
     */
    private Object smallAd;
    private Object floatAd;
    private FrameLayout adContainer;
    /**
     * Default SharedPreferences key for the raw recommendation response; an empty value means
     * nothing fetched yet or the last fetch failed.
     */
    private final String recommendBookKey = "recommend_book";
    private final String dialogFlagKey = "canShowDialog";
    private Activity activity;
    /**
     * When false, getFloatAdView returns null whatever the ad switches say.
     */
    private boolean floatAdEnabled = true;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the reader's banner ahead of its first showing. */
    public void initAds() {
        AdViewFactory.preloadAd(getSecondaryAdKey(), getSecondaryPosition());
    }

    public void setFloatAdEnabled(boolean floatAdEnabled) {
        this.floatAdEnabled = floatAdEnabled;
    }

    /** Starts hearing the ad events of the screen set with setActivity. */
    public void startAds() {
        // Passes the stored activity, so this passes null unless setActivity was called first.
        showAd(activity);
    }

    @Override
    public AdSlot getPrimaryAdKey() {
        return adManager.getAdSlot("android_novel_native_reader_page");
    }

    @Override
    public AdSlot getSecondaryAdKey() {
        return adManager.getAdSlot("android_novel_banner_reader");
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public ViewGroup getSecondaryContainer() {
        return container;
    }

    @Override
    public void onLastPageShow() {
        // Preloads the same last-page native slot that getSmallAdView later loads, using the
        // "reader" position.
        AdViewFactory.preloadAd(adManager.getAdSlot("android_novel_native_last_page"), getPrimaryPosition());
    }


    @Override
    public void onRecommendRefresh(){
        // The fetch is asynchronous; only a later buildRecommendView call sees its result.
        requestRecommendBooks();
    }

    @Override
    public View getSmallAdView() {
        AdSwitchConfig switchConfig = CoreContext.getServices().getService(AdSwitchConfig.class);
        // A null result tells the caller to show no ad; any one of no container, ads off, or
        // reader ads off is enough.
        if (container == null || !switchConfig.isAdEnabled() || !switchConfig.isReaderAdEnabled()) {
            return null;
        }
        // Lets the owner release earlier ad views before a new one replaces them.
        if (adRecycleListener != null) {
            adRecycleListener.onRecycleAds();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //新建容器
        recommendContainer = new RelativeLayout(container.getContext());
        recommendContainer.setLayoutParams(layoutParams);

        try {
            // Destroying the previous ad before loading keeps only one last-page ad alive.
            if (smallAd != null) {
                AdManager.destroy(smallAd);
            }
            smallAd = adManager.loadAd(adManager.getAdSlot("android_novel_native_last_page"));
            View view = AdViewFactory.createAdView(container.getContext(), smallAd);
            // The new empty recommendContainer has already replaced the old field value when this
            // returns null.
            if (view == null) {
                return null;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            view.setId(R.id.reader_small_ad_view);
            // ACTION_DOWN records the start point, ACTION_MOVE marks movement past the slop, and
            // ACTION_UP reports a click only if there was none; returning false leaves the events
            // to the ad view's own handling.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = x;
                            touchDownY = y;
                            touchMoved = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // System touch slop in pixels; a move of more than this on either axis
                            // counts as a drag.
                            int mTouchSlop = ViewConfiguration.get(CoreContext.getContext()).getScaledTouchSlop();
                            if (!touchMoved) {
                                touchMoved = Math.abs(touchDownX - motionEvent.getX()) > mTouchSlop
                                        || Math.abs(touchDownY - motionEvent.getY()) > mTouchSlop;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            boolean clicked = !touchMoved;
                            if (clicked) {
                                JSONObject object = new JSONObject();
                                try {
                                    // Type "1" tags ad events, while the recommended-book card
                                    // reports type 2.
                                    object.put("book_id", getRecommendBookId());
                                    object.put("type", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AdEntryStats.reportEvent("chapter_end_click", object);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // 从父容器中移除该广告，防止重复添加
            ViewUtils.removeFromParent(view);
            recommendContainer.addView(view);

            // A JSONException here falls to the outer catch and returns null even though the view
            // was already added.
            JSONObject object = new JSONObject();
            object.put("type", "1");
            object.put("book_id", getRecommendBookId());
            AdEntryStats.reportEvent("chapter_end_show", object);
            smallAdShowCount++;
            view.setBackgroundColor(Color.TRANSPARENT);
            recommendContainer.setAlpha(adConfig.isNightMode() ? 0.5f : 1f);
            ViewUtils.applyThemeColor(recommendContainer,
                    adConfig.isNightMode() ? Color.WHITE : Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return recommendContainer;
    }

    @SuppressLint({"StringFormatMatches", "ClickableViewAccessibility"})
    @Override
    public View buildRecommendView() {
        // Reads the body cached by requestRecommendBooks; the empty default means no card.
        String extra = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).getString
                (recommendBookKey, "");
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        final LastPageRecommendBookInfoBean bookInfoBean;
        try {
            // Malformed JSON throws, and the catch below turns that into null.
            LastPageRecommendBookBean bookBean = JSON.parseObject(extra, LastPageRecommendBookBean.class);
            bookInfoBean = bookBean == null ? null : bookBean.getData();
            if (bookInfoBean == null) {
                return null;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //新建容器
            recommendContainer = new RelativeLayout(container.getContext());
            recommendContainer.setLayoutParams(layoutParams);
            View recommendView = LayoutInflater.from(container.getContext()).inflate(R.layout
                    .layout_read_last_page_book_view, null);
            ImageView iv_icon = recommendView.findViewById(R.id.iv_book_icon);
            TextView tv_title = recommendView.findViewById(R.id.tv_book_title);
            TextView tv_des = recommendView.findViewById(R.id.tv_des);
            TextView tv_other = recommendView.findViewById(R.id.tv_other);
            View line = recommendView.findViewById(R.id.view_line);
            ImageLoader.getInstance().displayWithThumbnail(iv_icon.getContext(), iv_icon, bookInfoBean
                    .getCover_url(), 0.8f);
            tv_title.setText(bookInfoBean.getTitle());
            tv_des.setText(bookInfoBean.getDescription());
            // For author "A", classname "B" and popularity 12000, this yields "A • B • " followed
            // by formatCount("12000") and the last_page_recommend string.
            tv_other.setText(bookInfoBean.getAuthor() + " • " + bookInfoBean.getClassname() + " • " + StringUtils
                    .formatCount(bookInfoBean.getPopularity() + "") + container.getContext()
                    .getString(R.string.last_page_recommend));
            recommendContainer.setOnTouchListener(((view, motionEvent) -> onRecommendTouch(bookInfoBean, view,
                    motionEvent)));
            recommendView.setBackgroundColor(Color.TRANSPARENT);
            // Divider is white at night and dark gray otherwise.
            line.setBackgroundColor(adConfig.isNightMode()?Color.WHITE:Color.parseColor("#343434"));
            recommendContainer.addView(recommendView);
            recommendContainer.setAlpha(adConfig.isNightMode() ? 0.5f : 1f);
            ViewUtils.applyThemeColor(recommendContainer,
                    adConfig.isNightMode() ? Color.WHITE : Color.BLACK);
            // Reports the card's show with type 2, the current recommend_book_id and the
            // recommended book's id.
            AdEntryStats.reportAdEntry("chapter_end_show", 2, getRecommendBookId(), bookInfoBean
                    .getBookid());
        } catch (Exception e) {
            return null;
        }
        return recommendContainer;
    }

    private boolean onRecommendTouch(LastPageRecommendBookInfoBean bookInfoBean, View view, MotionEvent motionEvent) {
        // Unlike the ad view, there is no slop check here, so every ACTION_UP reports a click and
        // opens the book's detail screen with source "read_end".
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            AdEntryStats.reportAdEntry("chapter_end_click", 2, getRecommendBookId(), bookInfoBean
                    .getBookid());
            BookDetailActivity.startWithSource(container.getContext(), bookInfoBean
                    .getBookid(), bookInfoBean.getTitle(), "read_end", "", "", "", "");
        }
        return false;
    }

    /**
     * Returns an empty string when recommend_book_id is absent or reading preferences throws.
     */
    private String getRecommendBookId() {
        String recommendBookId;
        try {
            recommendBookId = PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                    .getString("recommend_book_id", "");
        } catch (Exception e) {
            recommendBookId = "";
            e.printStackTrace();
        }
        return recommendBookId;
    }

    /**
     * Asks for chapter-end recommendations using the selected sex and the device id as query
     * parameters, then caches the outcome.
     */
    private void requestRecommendBooks() {
        HttpService httpService = AppContextProvider.getInstance().getService(HttpService.class);
        String path = UrlUtils.buildUrl("/api/v1/novel/sj_chapterrecommendbooks/novel_android");
        Map<String, String> urlParams = new ArrayMap<>();
        int sex = UserPrefs.getSelectedSex();
        urlParams.put("sex", String.valueOf(sex));
        String deviceId = DeviceUtils.getDeviceId(CoreContext.getContext());
        urlParams.put("device_id", deviceId);

        httpService.request(path, urlParams, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                // Stores the body decoded with the platform default charset; any unsuccessful or
                // null result clears the cache so a stale card is not built.
                if (result != null && result.isSuccess()) {
                    byte[] data = result.getBody();
                    String extra = new String(data);
                    PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).edit().putString
                            (recommendBookKey, extra).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).edit().putString
                            (recommendBookKey, "").apply();
                }
            }

            @Override
            public void onFailure(HttpResult result) {
                // Network failure also clears the cache.
                PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).edit().putString
                        (recommendBookKey, "").apply();
            }
        });
    }

    public void setAdRecycleListener(OnAdRecycleListener adRecycleListener) {
        this.adRecycleListener = adRecycleListener;
    }

    @Override
    public void onAdRewarded(AdSlot adSlot, String transId, int status) {
        super.onAdRewarded(adSlot, transId, status);
        // Set on reward and read by onAdClicked; it is never cleared in this class.
        rewardDone = true;
    }

    @Override
    public void onAdClicked(AdSlot adSlot) {
        super.onAdClicked(adSlot);
        //奖励视频点击
        if (TextUtils.equals(adSlot.getAdType(), "reward_video")) {
            JSONObject object = new JSONObject();
            JsonMapper.put(object, "result", rewardDone ? 1 : 0);
            AdEntryStats.reportEvent("click_download", object);
            lastRewardTime = rewardStartTime;
        }
    }

    @Override
    public ViewGroup getFloatAdView() {
        AdSwitchConfig switchConfig = CoreContext.getServices().getService(AdSwitchConfig.class);
        // Same gating as the small ad, plus the floatAdEnabled flag.
        if (container == null || !floatAdEnabled || !switchConfig.isAdEnabled() || !switchConfig.isReaderAdEnabled()) {
            return null;
        }
        if (adRecycleListener != null) {
            adRecycleListener.onRecycleAds();
        }
        //新建容器
        adContainer = new FrameLayout(container.getContext());
        adContainer.setBackgroundColor(Color.TRANSPARENT);

        try {
            //回收广告
            if (floatAd != null) {
                AdManager.destroy(floatAd);
            }
            // Uses the primary slot, android_novel_native_reader_page.
            floatAd = adManager.loadAd(getPrimaryAdKey());
            View view = AdViewFactory.createAdView(container.getContext(), floatAd);
            if (view == null) {
                return null;
            }

            view.setBackgroundColor(Color.TRANSPARENT);
            ViewUtils.removeFromParent(view);
            adContainer.addView(view);
            floatAdShowCount++;
            adContainer.setAlpha(adConfig.isNightMode() ? 0.5f : 1f);
            ViewUtils.applyThemeColor(adContainer, adConfig.isNightMode() ? Color.WHITE : Color.BLACK);

            return adContainer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught above.
        return null;
    }


    @Override
    public String getPrimaryPosition() {
        // Primary and secondary positions are both "reader".
        return "reader";
    }

    @Override
    public String getSecondaryPosition() {
        return "reader";
    }

    @Override
    public boolean isAdAllowed() {
        return readerConfig.isReaderAdAllowed();
    }

    @Override
    public int getPageMarginTop() {
        return readerConfig.getTopMargin();
    }

    @Override
    public int getPageMarginBottom() {
        return readerConfig.getBottomMargin();
    }

    @Override
    public void onSecondaryAdReady(AdSlot adSlot) {
        super.onSecondaryAdReady(adSlot);
        // The banner is made visible as soon as its ad is ready.
        setSecondaryAdVisible(true);
    }

    @Override
    public void onPageVisible() {
        loadSecondaryAd();
    }


    /**
     * 页面内容变换一次回调.
     */
    public void onPageChanged() {
        pageChangeCount++;

        // With an interval of 5 the banner refreshes on the 5th, 10th, 15th call and so on; an
        // interval of 0 throws ArithmeticException.
        if (pageChangeCount % readerConfig.getAdPageInterval() == 0) {
            refreshSecondaryAd();
        }
    }


    /**
     * Called before each new small or floating ad view is built, so the owner can recycle the
     * previous ad views.
     */
    public interface OnAdRecycleListener {
        void onRecycleAds();
    }
}
