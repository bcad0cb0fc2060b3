package com.zalrinex.bookreader.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import com.draronex.push.log.DebugLogger;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.splash.SplashConfig;
import com.zalrinex.bookreader.core.stats.launch.StatsReporter;
import com.zalrinex.bookreader.core.update.version.VersionCheckListener;
import com.zalrinex.bookreader.core.update.version.VersionChecker;
import com.zalrinex.bookreader.main.SplashActivity;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.stats.PageStats;
import com.zalrinex.bookreader.util.CachePathUtil;
import com.zalrinex.bookreader.util.FeatureFlags;
import com.zalrinex.bookreader.util.FontSizeUtil;
import com.zalrinex.bookreader.util.PrefUtil;
import com.zalrinex.bookreader.util.SlidingLayout;
import com.zalrinex.bookreader.view.UpdateDialog;

import obnerel.li.ServiceLocator;
import obnerel.li.report.PageKeyUtil;
import obnerel.li.report.ReportFlusher;
import obnerel.li.xlib.callback.AnimationCallback;
import obnerel.li.xlib.callback.LoadingAnimator;

/**
 * 基类Activity，封装启动闪屏、侧滑、状态栏着色、版本更新、生命周期上报等共性逻辑
 */
public abstract class BaseActivity extends BaseAdActivity {
    /** 日志tag */
    public static final String TAG = StringLookup.lookup("");

    /** 内容区域view容器 */
    private ViewGroup contentView;
    /** 标题栏整体 */
    protected RelativeLayout toolbarLayout;
    //搜索框容器
    protected RelativeLayout searchLayout;
    /** 标题栏中心文字 */
    protected TextView titleText;
    /** 标题栏左侧ImageView */
    protected ImageView leftIcon;
    /** 标题栏右侧ImageView */
    protected ImageView rightIcon;
    //标题栏右侧文字
    protected TextView rightText;
    /** 中心进度提示区 */
    protected LinearLayout tipLayout;
    /** 无数据或无网络提示图标 */
    protected ImageView emptyImage;
    //显示无数据或者异常时候的文字提示
    protected TextView emptyText;
    /** 无数据时显示的返回图标 */
    protected ImageView readUsedBackImage;
    /** 底部图片 */
    protected ImageView bottomImage;
    /** 无数据时显示的返回按钮 */
    protected Button backButton;
    //提示区文字
    protected TextView tipText;
    //显示加载中动画的文字
    protected TextView loadingDotsText;
    /** 版本更新弹窗 */
    protected UpdateDialog updateDialog;
    private Unbinder unbinder;
    //进入本页面的时间戳，用于统计页面停留时间
    protected long startTime = 0;
    private boolean splashStarted = false;
    //标记本页面是否因被回收重建而已跳转到闪屏页
    private boolean restoredFromState = false;
    /** 版本更新检查器 */
    protected VersionChecker versionChecker;

    // 加载提示文字动画的计时器
    private LoadingAnimator loadingAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //页面被回收后重建时，重新从闪屏页启动
        if (null != savedInstanceState) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            restoredFromState = true;
            Log.i(StringLookup.lookup(""), StringLookup.lookup(""));
            return ;
        }

        //初始化侧滑功能
        if (isSlidingEnabled()) {
            SlidingLayout sliding = new SlidingLayout(this);
            sliding.attach(this);
        }
        //在阅读页面不同步字体大小
        if (! (this instanceof ReadActivity)) {
            applyTextSizeTheme();
        }
        // 初始化内容view，子类可以指定是否需要添加标题栏
        inflateContent(getLayoutResId(), isToolbarVisible());
        // 这个地方设置了一个默认的状态栏颜色
        setStatusBarColorRes(R.color.gray);
        this.unbinder = ButterKnife.bind(this);
        //检查版本信息
        this.versionChecker = (VersionChecker) AppContextHolder.getInstance().get(VersionChecker.class);
        this.versionChecker.addListener(this.versionListener);
        //向上报告启动信息
        StatsReporter.getInstance().reportLaunch();
        if( !(this instanceof ReadActivity) ) {
            //状态栏设为透明的白色
            setStatusBarColor2(0, 255, 255, 255);
            setImmersiveMode(this, true);
            adjustTitleTextSize();

        }
        // 初始化UI
        initViews();
        if ((this instanceof BookDetailActivity) || (this instanceof ReadActivity)) {
            if (CachePathUtil.shouldMigrate()) {
                CachePathUtil.migrate();
            }
        }
    }
    //调整标题栏文字的尺寸
    private void adjustTitleTextSize() {
        if (titleText != null) {
            float textSize = titleText.getTextSize();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeUtil.scaleTextSize(textSize));
        }
        if (rightText != null) {
            float textSize = rightText.getTextSize();
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeUtil.scaleTextSize(textSize));
        }
    }
    /**
     * 根据字号设置选择主题
     */
    private void applyTextSizeTheme() {
        switch (FontSizeUtil.getSizeLevel()) {
            case 1:
                //小号主题
                this.setTheme(R.style.Default_TextSize_Small);
                break;
            case 2:
                //中号主题
                this.setTheme(R.style.Default_TextSize_Middle);
                break;
            case 3:
                //大号主题
                this.setTheme(R.style.Default_TextSize_Big);
                break;
        }
    }
    /**
     * 子类可以通过此接口覆盖，开启侧滑功能
     *
     * @return true时，开启侧滑，否则关闭
     */
    protected boolean isSlidingEnabled() {
        return false;
    }

    /**
     * 子类通过此接口可以设置是否使用带标题栏的基础布局包裹内容。
     *
     * @return false时，直接使用内容布局，否则使用基础布局包裹
     */
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * 子类可以通过此接口设置是否显示标题栏及左侧返回
     *
     * @return false时，隐藏标题栏，否则显示且左侧图标点击后关闭页面
     */
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * 标题栏左侧返回点击，关闭页面
     * @param v 被点击的view
     */
    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * 按需用基础布局包裹内容布局
     *
     * @param layout 内容布局id
     * @param uservisible 是否使用带标题栏的基础布局
     */
    public void inflateContent(int layout, boolean uservisible) {
        if (uservisible) {
            setContentView(layout);
        } else {
            super.setContentView((ViewGroup) getLayoutInflater().inflate(layout, null));
        }
    }

    /**
     * 对于{@link #isToolbarVisible()}为true的情况，重写父类的同名方法
     *
     * @param layoutResID 子类的内容view
     */
    @Override
    public void setContentView(int layoutResID) {
        //设置整个内容View的布局
        ViewGroup baseLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_base, null);
        //里层布局
        RelativeLayout base_rl = (RelativeLayout) baseLayout.findViewById(R.id.base_rl);
        //顶部标题布局
        this.toolbarLayout = (RelativeLayout) baseLayout.findViewById(R.id.common_toolbar);
        //顶部搜索框布局
        this.searchLayout = (RelativeLayout) baseLayout.findViewById(R.id.common_toolbar_search_rl);
        //标题
        this.titleText = (TextView) baseLayout.findViewById(R.id.common_center_tv);
        //右图标
        this.rightIcon = (ImageView) baseLayout.findViewById(R.id.common_right_iv);
        //左图标
        this.leftIcon = (ImageView) baseLayout.findViewById(R.id.common_left_iv);
        //右边文字
        this.rightText = (TextView) baseLayout.findViewById(R.id.common_right_tv);
        //内容布局容器
        this.contentView = (ViewGroup) getLayoutInflater().inflate(layoutResID, null);
        //无数据图标
        this.emptyImage = (ImageView) baseLayout.findViewById(R.id.common_list_no_data_iv);
        //返回图标 在没有数据的时候显示
        this.readUsedBackImage = (ImageView) baseLayout.findViewById(R.id.iv_read_used_back);
        //显示无数据或者异常时候的文字提示
        this.emptyText = (TextView) baseLayout.findViewById(R.id.common_list_no_data_tv);
        //提示语布局
        this.tipLayout = (LinearLayout) baseLayout.findViewById(R.id.common_list_no_data_tip_ll);
        //提示语文字
        this.tipText = (TextView) baseLayout.findViewById(R.id.common_list_no_data_tip_tv);
        //加载中动画文字
        this.loadingDotsText = (TextView) baseLayout.findViewById(R.id.common_list_no_data_point_tv);
        //底部图片
        this.bottomImage = (ImageView) baseLayout.findViewById(R.id.iv_bottom);
        //无数据时显示的返回按钮
        this.backButton = (Button) baseLayout.findViewById(R.id.bt_back_none_data);
        //隐藏底部图片
        bottomImage.setVisibility(View.GONE);
        //将内容布局添加到基础布局中
        base_rl.addView(contentView, new LinearLayout.LayoutParams(-1, -1));
        //不需要返回时隐藏整个标题栏，否则设置返回点击事件
        if (!hasBackButton()) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            leftIcon.setOnClickListener((v) -> {
                onBackClick(v);
            });
        }
        super.setContentView(baseLayout);

    }

    @Override
    protected void onStart() {
        super.onStart();
        //记录页面启动时间
        startTime = System.currentTimeMillis();
        SplashConfig splashConfig = (SplashConfig) AppContextHolder.getInstance().get(SplashConfig.class);
        if (!restoredFromState) {
            if (shouldShowSplash() && splashConfig.isSplashEnabled()) {
                SplashActivity.start(this);
                overridePendingTransition(R.anim.hold, 0);
            }
        }
    }
    //用于统计页面的停留时长
    @Override
    protected void onRestart() {
        super.onRestart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (0 == startTime) {
            return;
        }
        //报告当前页面的停留时长
        long duration = System.currentTimeMillis() - startTime;
        startTime = 0;
        reportPageDuration(duration);
        ReportFlusher.flush();
    }

    /**
     * 用于切换加载状态时候的不同界面的显示
     *
     * @param state 状态值：1 加载中，2 无网络，3 显示内容，4 无数据
     */
    public void showState(int state) {
        if (null == this.contentView || null == this.emptyImage || null == this.tipLayout) {
            return;
        }
        tipLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.INVISIBLE);
        switch (state) {
            case 1:
                startLoadingAnimation();
                emptyText.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.icon_loading);
                break;
            case 2:
                emptyText.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.bg_no_net);
                tipLayout.setVisibility(View.GONE);

                break;
            case 3:
                contentView.setVisibility(View.VISIBLE);
                break;
            case 4:
                emptyText.setText(StringLookup.lookup("") );
                emptyImage.setImageResource(R.drawable.icon_book_detil_none_data);
                tipLayout.setVisibility(View.GONE);
                readUsedBackImage.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 启动加载中文字的轮播动画
     */
    private void startLoadingAnimation() {
        loadingAnimator = (LoadingAnimator) ServiceLocator.getInstance().get(LoadingAnimator.class);
        final int[] loadingAnimationIndex = new int[] {0};
        loadingAnimator.start(200, 600, new AnimationCallback() {
            @Override
            public void onTick() {
                // 如果当前页面已销毁或提示区不可见 则停止动画
                if (loadingDotsText == null || tipLayout.getVisibility() != View.VISIBLE) {
                    if (loadingAnimator != null) {
                        loadingAnimator.stop();
                    }
                    return;
                }
                //按顺序轮流展示文字
                switch (loadingAnimationIndex[0]) {
                    case 0:
                        loadingDotsText.setText(StringLookup.lookup(""));
                        break;
                    case 1:
                        loadingDotsText.setText(StringLookup.lookup(""));
                        break;
                    case 2:
                        loadingDotsText.setText(StringLookup.lookup(""));
                        break;
                    case 3:
                        loadingDotsText.setText("");
                        loadingAnimationIndex[0] = 0;
                        return ;
                    default:
                        break;
                }
                loadingAnimationIndex[0]++;
            }

            @Override
            public void onReset() {
                if (null != loadingAnimator) {
                    loadingAnimationIndex[0] = 0;
                    loadingAnimator.stop();
                }
            }
        });
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorRes 颜色资源id
     */
    public void setStatusBarColorRes(int colorRes) {
        getWindow().setStatusBarColor(this.getResources().getColor(colorRes));
    }

    /**
     * 设置状态栏颜色
     *
     * @param transparency 透明度0-255
     * @param red 红
     * @param green 绿
     * @param blue 蓝
     */
    public void setStatusBarColor2(int transparency, int red, int green, int blue) {
        getWindow().setStatusBarColor(Color.argb(transparency, red, green, blue));
    }
    /**
     * 设置布局延伸到状态栏下，immersive为true时状态栏使用深色图标
     *
     * @param activity activity
     * @param immersive 是否使用亮色状态栏
     */
    public static void setImmersiveMode(Activity activity, boolean immersive) {
        View decorView = activity.getWindow().getDecorView();
        if (immersive) {
            decorView.setSystemUiVisibility(9216);
        } else {
            decorView.setSystemUiVisibility(1280);
        }
    }
    /**
     * 用于Glide组件回收内存
     *
     * @param level 当前手机系统内存level
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            Glide.get(this).onTrimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 用于Glide组件回收内存
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            Glide.get(this).onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateDialog != null) {
            updateDialog = null;
        }
        if (versionChecker != null) {
            versionChecker.removeListener(versionListener);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (loadingAnimator != null) {
            loadingAnimator.stop();
            loadingAnimator = null;
        }


    }


    /**
     * 用于上报页面停留时长
     *
     * @param duration 停留时长
     */
    protected void reportPageDuration(long duration) {
        String pageName = this.getClass().getSimpleName();
        String message = StringLookup.lookup("") + pageName + StringLookup.lookup("") + duration + StringLookup.lookup("") + PageKeyUtil.keyOf(this);
        DebugLogger.log(message, "");
        PageStats.report(pageName, String.valueOf(duration));
    }



    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateEnter();
    }

    @Override
    public void finish() {
        super.finish();
        animateExit();
    }

    protected void animateEnter() {
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.hold);
    }

    protected void animateExit() {
        overridePendingTransition(R.anim.hold, R.anim.base_slide_right_out);
    }

    protected boolean shouldShowSplash() {
        return true;
    }


    /**
     * 子类强制实现初始化view的方法
     */
    protected abstract void initViews();

    protected abstract int getLayoutResId();

    VersionCheckListener versionListener=new VersionCheckListener() {
        // 更新的类型
        // 1 - 强制更新
        // 2 - 提示更新（每天最多弹一次）
        // 其他 - 无需更新
        @Override
        public void onVersionResult(VersionBean bean, int type) {
            if (type != 1) {
                return;
            }
            if (bean == null) {
                FeatureFlags.featureEnabled = false;
                onUpdateSkipped();
                return;
            }
            String lastPromptDate = (String) PrefUtil.getString(BaseActivity.this, StringLookup.lookup(""), "", StringLookup.lookup(""));
            switch(bean.getUpdatetype()) {
                case 1:
                    FeatureFlags.featureEnabled = true;
                    //更新弹窗为空检查
                    if (updateDialog == null) {
                        //是强制更新
                        updateDialog = new UpdateDialog(BaseActivity.this, bean, true);
                    }
                    break;
                // 用户可选择更新（一天弹一次）
                case 2:
                    FeatureFlags.featureEnabled = true;
                    if (updateDialog == null && !TextUtils.equals(lastPromptDate, CachePathUtil.formatDate(System.currentTimeMillis()))) {
                        PrefUtil.putString(BaseActivity.this, StringLookup.lookup(""), CachePathUtil.formatDate(System.currentTimeMillis()), StringLookup.lookup(""));
                        updateDialog = new UpdateDialog(BaseActivity.this, bean, false);
                    }
                    break;
                case 3:
                    FeatureFlags.featureEnabled = false;
                    onUpdateSkipped();
                    break;
                default:
                    FeatureFlags.featureEnabled = false;
                    onUpdateSkipped();
            }
            if (updateDialog != null) {
                updateDialog.setOnDismissListener(() -> {
                    resetUpdateState();
                });
            }
        }

        /**
         * 弹窗关闭后重置更新状态
         */
        private void resetUpdateState() {
            FeatureFlags.featureEnabled = false;
            onUpdateSkipped();
        }
    };

    /**
     * 覆盖此方法，通知UI版本检查结束，可展示数据
     */
    protected void onUpdateSkipped() {
    }

}
