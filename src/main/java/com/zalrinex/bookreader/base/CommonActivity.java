package com.zalrinex.bookreader.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.draronex.push.util.PushLog;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.DurationStats;
import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.push.BookPushHelper;
import com.zalrinex.bookreader.core.version.intf.VersionCheckListener;
import com.zalrinex.bookreader.core.version.intf.VersionManager;
import com.zalrinex.bookreader.main.SplashActivity;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.DimenUtil;
import com.zalrinex.bookreader.util.FeatureFlags;
import com.zalrinex.bookreader.util.PrefsUtil;
import com.zalrinex.bookreader.util.RecommendBooks;
import com.zalrinex.bookreader.util.SwipeBackLayout;
import com.zalrinex.bookreader.view.VersionUpdateDialog;

import obnerel.li.AppContextProvider;
import obnerel.li.util.EventLogger;
import obnerel.li.util.ProcessUtil;
import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.messaging.TimedTask;

/**
 * Base screen for the app: wraps each layout in a shared toolbar and empty-state frame, tracks how
 * long the screen was visible, listens for version checks and reports Home or Recents exits.
 */
public abstract class CommonActivity extends AdActivity {
    private ViewGroup contentView;
    protected ImageView backImage;
    protected ImageView bottomImage;
    protected TextView centerRightText;
    protected TextView centerText;

    private TimedTask loadingTimer;

    protected long resumeTime = 0L;
    protected RelativeLayout toolbar;
    protected RelativeLayout searchToolbar;
    protected Button backButton;

    protected VersionManager versionManager;
    protected VersionUpdateDialog updateDialog;
    /**
     * Reacts to version check results for as long as the activity is registered with
     * versionManager; it is removed in onDestroy.
     */
    VersionCheckListener versionCheckListener = new VersionCheckListener() {

        @Override
        public void onVersionChecked(VersionBean bean, int status) {
            // Any status other than 1 is ignored, so neither FeatureFlags.featureEnabled nor
            // onNoUpdate is touched.
            if (status != 1) {
                return;
            }
            if (bean == null) {
                FeatureFlags.featureEnabled = false;
                CommonActivity.this.onNoUpdate();
                return;
            }
            // Holds the day the optional dialog was last shown, compared below against today's
            // formatDate value.
            String lastShowDate = (String) PrefsUtil.get(CommonActivity.this, "show_update", "", "i_book_reader");
            switch (bean.getUpdatetype()) {
                // Type 1 builds its dialog with true and has no daily limit, but only when no
                // dialog exists yet.
                case 1:
                    FeatureFlags.featureEnabled = true;
                    if (CommonActivity.this.updateDialog == null) {
                        CommonActivity.this.updateDialog = new VersionUpdateDialog(CommonActivity.this, bean, true);
                        break;
                    }
                    break;
                case 2:
                    FeatureFlags.featureEnabled = true;
                    // the optional update dialog is shown at most once a day
                    if (CommonActivity.this.updateDialog == null && !TextUtils.equals(lastShowDate, RecommendBooks.formatDate(System.currentTimeMillis()))) {
                        // Today is stored before the dialog is built, so a second check on the
                        // same day skips it.
                        PrefsUtil.put(CommonActivity.this, "show_update", RecommendBooks.formatDate(System.currentTimeMillis()), "i_book_reader");
                        CommonActivity.this.updateDialog = new VersionUpdateDialog(CommonActivity.this, bean, false);
                        break;
                    }
                    break;
                // Type 3 and any unknown type both count as no update.
                case 3:
                    FeatureFlags.featureEnabled = false;
                    CommonActivity.this.onNoUpdate();
                    break;
                default:
                    FeatureFlags.featureEnabled = false;
                    CommonActivity.this.onNoUpdate();
                    break;
            }
            // The dismiss listener is set on whatever dialog is held, including one built by an
            // earlier check, so dismissing it always clears the update flag.
            if (CommonActivity.this.updateDialog != null) {
                CommonActivity.this.updateDialog.setOnDismissListener(() -> onUpdateDialogDismissed());
            }
        }

        private void onUpdateDialogDismissed() {
            FeatureFlags.featureEnabled = false;
            CommonActivity.this.onNoUpdate();
        }
    };

    private Unbinder mUnBinder;
    protected TextView noDataPointText;
    protected TextView noDataText;
    protected LinearLayout noDataTipLayout;
    protected ImageView noDataImage;
    protected TextView noDataTipText;
    protected ImageView rightImage;
    protected ImageView leftImage;

    /** Sets up the views; a subclass overrides this or initContentView, its other name. */
    protected void initViews() {
        initContentView();
    }

    protected void initContentView() {
    }

    /**
     * Unit 0 is TypedValue.COMPLEX_UNIT_PX, the same unit getTextSize returns, so the scale acts
     * on pixels. Both fields are set only by the base layout, hence the null checks.
     */
    private void adjustTextSize() {
        if (this.centerText != null) {
            this.centerText.setTextSize(0, DimenUtil.scaleTextSize(this.centerText.getTextSize()));
        }
        if (this.centerRightText != null) {
            this.centerRightText.setTextSize(0, DimenUtil.scaleTextSize(this.centerRightText.getTextSize()));
        }
    }

    /**
     * Levels other than 1 to 3 keep the theme from the manifest.
     */
    private void applyTextSizeTheme() {
        switch (DimenUtil.getTextSizeLevel()) {
            case 1:
                setTheme(R.style.Default_TextSize_Small);
                return;
            case 2:
                setTheme(R.style.Default_TextSize_Middle);
                return;
            case 3:
                setTheme(R.style.Default_TextSize_Big);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips all setup below, yet onDestroy still runs and must cope with a
        // receiver that was never registered.
        if (savedInstanceState != null) {
            // a recreated activity restarts the app from the splash screen in a new task
            Intent logoIntent = new Intent(this, SplashActivity.class);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK and 32768 is FLAG_ACTIVITY_CLEAR_TASK; together
            // they drop the old back stack.
            logoIntent.addFlags(268435456);
            logoIntent.addFlags(32768);
            startActivity(logoIntent);
            finish();
            return;
        }
        registerHomeKeyReceiver();
        if (shouldCheckUpdate()) {
            new SwipeBackLayout(this).attachToActivity(this);
        }
        // The reader screen keeps its own theme, status bar and text sizes.
        boolean instanceOfRead = this instanceof ReadActivity;
        if (!instanceOfRead) {
            // setTheme only affects views inflated afterwards, so it must precede
            // setContentViewWithBase.
            applyTextSizeTheme();
        }
        setContentViewWithBase(getLayoutId(), useBaseLayout());
        setStatusBarColorRes(R.color.gray);
        // ButterKnife looks views up in the current hierarchy, so binding must follow setting the
        // content view.
        this.mUnBinder = ButterKnife.bind(this);
        this.versionManager = CoreContext.getServices().createInstance(VersionManager.class);
        this.versionManager.addListener(this.versionCheckListener);
        BookPushHelper.getInstance().onAppStart();
        if (!instanceOfRead) {
            setStatusBarColorArgb(0, 255, 255, 255);
            setImmersiveMode(this, true);
            adjustTextSize();
        }
        // Subclasses set up their views last, when bound fields and the base toolbar fields are
        // already filled.
        initViews();
        if ((this instanceof BookDetailActivity || instanceOfRead) && RecommendBooks.isExitRecommendEnabled()) {
            RecommendBooks.disableExitRecommend();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root discards the layout params of the XML root; the content is
        // given fresh ones below.
        View baseView = getLayoutInflater().inflate(R.layout.activity_base, (ViewGroup) null);
        RelativeLayout baseRl = (RelativeLayout) baseView.findViewById(R.id.base_rl);
        this.toolbar = (RelativeLayout) baseView.findViewById(R.id.common_toolbar);
        this.searchToolbar = (RelativeLayout) baseView.findViewById(R.id.common_toolbar_search_rl);
        this.centerText = (TextView) baseView.findViewById(R.id.common_center_tv);
        this.rightImage = (ImageView) baseView.findViewById(R.id.common_right_iv);
        this.leftImage = (ImageView) baseView.findViewById(R.id.common_left_iv);
        this.centerRightText = (TextView) baseView.findViewById(R.id.common_right_tv);
        this.contentView = (ViewGroup) getLayoutInflater().inflate(layoutResID, (ViewGroup) null);
        this.noDataImage = (ImageView) baseView.findViewById(R.id.common_list_no_data_iv);
        this.backImage = (ImageView) baseView.findViewById(R.id.iv_read_used_back);
        this.noDataText = (TextView) baseView.findViewById(R.id.common_list_no_data_tv);
        this.noDataTipLayout = (LinearLayout) baseView.findViewById(R.id.common_list_no_data_tip_ll);
        this.noDataTipText = (TextView) baseView.findViewById(R.id.common_list_no_data_tip_tv);
        this.noDataPointText = (TextView) baseView.findViewById(R.id.common_list_no_data_point_tv);
        this.bottomImage = (ImageView) baseView.findViewById(R.id.iv_bottom);
        this.backButton = (Button) baseView.findViewById(R.id.bt_back_none_data);
        this.bottomImage.setVisibility(View.GONE);
        // -1 is MATCH_PARENT, so the content fills base_rl in both directions.
        baseRl.addView(this.contentView, new LinearLayout.LayoutParams(-1, -1));
        // The toolbar is hidden unless a subclass returns true from hasBackButton; the left icon
        // then finishes the activity.
        if (!hasBackButton()) {
            this.toolbar.setVisibility(View.GONE);
        } else {
            this.leftImage.setOnClickListener(v -> onLeftClick(v));
        }
        super.setContentView(baseView);
    }

    private void onLeftClick(View v){
        finish();
    }

    /**
     * With false the layout is set bare: contentView and the toolbar and empty-state fields stay
     * null, so setViewState and adjustTextSize do nothing.
     */
    public void setContentViewWithBase(int layoutResID, boolean withBgResource) {
        if (withBgResource) {
            setContentView(layoutResID);
            return;
        }
        super.setContentView((ViewGroup) getLayoutInflater().inflate(layoutResID, (ViewGroup) null));
    }

    private void registerHomeKeyReceiver() {
        try {
            IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            // A failed registration is only logged; onDestroy unregisters under the same kind of
            // guard.
            registerReceiver(this.homeKeyReceiver, homeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void reportExit(String exitType) {
        EventLogger.log("exit", exitType, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // resumeTime of 0 means no start was recorded since the last report, so nothing is sent
        // twice.
        if (0 == this.resumeTime) {
            return;
        }
        long duration = System.currentTimeMillis() - this.resumeTime;
        // Cleared so the next stop reports only time from the following start, in milliseconds.
        this.resumeTime = 0;
        reportDuration(duration);
        EventLogger.flush();
    }

    protected boolean shouldCheckUpdate() {
        return false;
    }

    protected void onNoUpdate() {
    }

    /**
     * States: 1 loading, 2 no network, 3 content, 4 book unavailable. Every view is hidden first,
     * so any other value leaves the content hidden and noDataImage invisible.
     */
    public void setViewState(int state) {
        // contentView is null when the base layout was not used; the method is then a no-op.
        if (!(this.contentView == null || this.noDataImage == null || this.noDataTipLayout == null)) {
            this.noDataTipLayout.setVisibility(View.GONE);
            this.contentView.setVisibility(View.GONE);
            this.noDataImage.setVisibility(View.INVISIBLE);
            switch (state) {
                case 1:
                    startLoadingAnimation();
                    this.noDataText.setVisibility(View.GONE);
                    this.noDataTipLayout.setVisibility(View.VISIBLE);
                    this.noDataImage.setVisibility(View.VISIBLE);
                    this.noDataImage.setImageResource(R.drawable.icon_loading);
                    break;
                case 2:
                    this.noDataText.setVisibility(View.VISIBLE);
                    this.noDataImage.setVisibility(View.VISIBLE);
                    this.noDataImage.setImageResource(R.drawable.bg_no_net);
                    this.noDataTipLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    this.contentView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    this.noDataText.setText("抱歉，该书籍已经下架了~");
                    this.noDataImage.setImageResource(R.drawable.icon_book_detil_none_data);
                    this.noDataTipLayout.setVisibility(View.GONE);
                    // backImage and backButton are shown only here, and no other state hides them
                    // again.
                    this.backImage.setVisibility(View.VISIBLE);
                    this.backButton.setVisibility(View.VISIBLE);
                    this.noDataText.setVisibility(View.VISIBLE);
                    this.noDataImage.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void startLoadingAnimation() {
        if (this.loadingTimer != null) {
            this.loadingTimer.cancel();
        }
        this.loadingTimer = AppContextProvider.getInstance().createInstance(TimedTask.class);
        // A one-element array lets the anonymous callback keep the frame index between calls.
        int[] FRAME = {0};
        this.loadingTimer.schedule(200, 600, new Lifecycle() {

            @Override
            public void open() {
                if (CommonActivity.this.loadingTimer != null) {
                    FRAME[0] = 0;
                    CommonActivity.this.loadingTimer.cancel();
                }
            }

            // animates the trailing dots of the loading tip on each tick
            @Override
            public void close() {
                // The animation stops itself once the tip layout is no longer visible, which
                // happens as soon as setViewState leaves the loading state.
                if (CommonActivity.this.noDataPointText == null || CommonActivity.this.noDataTipLayout.getVisibility() != View.VISIBLE) {
                    if (CommonActivity.this.loadingTimer != null) {
                        CommonActivity.this.loadingTimer.cancel();
                    }
                } else {
                    switch (FRAME[0]) {
                        case 0:
                            CommonActivity.this.noDataPointText.setText(" .");
                            break;
                        case 1:
                            CommonActivity.this.noDataPointText.setText(" . .");
                            break;
                        case 2:
                            CommonActivity.this.noDataPointText.setText(" . . .");
                            break;
                        // Four frames cycle: one, two, three dots, then blank, and the index
                        // restarts at 0.
                        case 3:
                            CommonActivity.this.noDataPointText.setText("");
                            FRAME[0] = 0;
                            return;
                    }
                    FRAME[0] = FRAME[0] + 1;
                }
            }
        });
    }

    protected boolean hasBackButton() {
        return false;
    }

    public void setStatusBarColorRes(int colorId) {
        getWindow().setStatusBarColor(getResources().getColor(colorId));
    }

    public void setStatusBarColorArgb(int alpha, int red, int green, int blue) {
        getWindow().setStatusBarColor(Color.argb(alpha, red, green, blue));
    }

    public static void setImmersiveMode(Activity activity, boolean enable) {
        View decorView = activity.getWindow().getDecorView();
        // layout behind the status bar, with dark status bar icons when enabled
        if (enable) {
            // 9216 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024) plus SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // (8192).
            decorView.setSystemUiVisibility(9216);
        } else {
            // 1280 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024) plus SYSTEM_UI_FLAG_LAYOUT_STABLE
            // (256), without light icons.
            decorView.setSystemUiVisibility(1280);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // Any failure while freeing image cache memory is only logged, so memory callbacks
            // never crash the screen.
            Glide.get((Context) this).onTrimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            Glide.get((Context) this).onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered, as after the early
        // return in onCreate; the catch covers that.
        if (this.homeKeyReceiver != null) {
            try {
                unregisterReceiver(this.homeKeyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.updateDialog != null) {
            this.updateDialog = null;
        }
        if (this.versionManager != null) {
            this.versionManager.removeListener(this.versionCheckListener);
        }
        if (this.mUnBinder != null) {
            this.mUnBinder.unbind();
        }
        // Cancelled so no further ticks touch views of a destroyed activity.
        if (this.loadingTimer != null) {
            this.loadingTimer.cancel();
            this.loadingTimer = null;
        }
    }

    protected abstract int getLayoutId();

    protected void reportDuration(long duration) {
        // The runtime class name is used, so each subclass reports under its own name.
        String name = getClass().getSimpleName();
        PushLog.log("onRemainDurationCalculated activity=" + name + ",duration=" + duration + ",processName=" + ProcessUtil.getProcessName(this), "");
        DurationStats.report(name, String.valueOf(duration));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must be called right after startActivity or finish to apply to
        // that transition.
        playEnterAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        playExitAnimation();
    }

    protected void playEnterAnimation() {
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.hold);
    }

    protected void playExitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.base_slide_right_out);
    }

    protected boolean useBaseLayout() {
        return true;
    }

    String reasonKey = "reason";
    String recentAppsKey = "recentapps";
    String homeKey = "homekey";
    /**
     * The reason extra of CLOSE_SYSTEM_DIALOGS tells which system key closed the dialogs.
     */
    BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String s = intent.getStringExtra(CommonActivity.this.reasonKey);
                // Only Home and Recents count as exits; other reasons and a missing extra are
                // ignored.
                if (TextUtils.equals(s, CommonActivity.this.homeKey) || TextUtils.equals(s, CommonActivity.this.recentAppsKey)) {
                    CommonActivity.this.reportExit(s);
                }
            }
        }
    };
}
