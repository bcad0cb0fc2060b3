package com.zalrinex.bookreader.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.splash.SplashConfig;
import com.zalrinex.bookreader.main.SplashActivity;
import com.zalrinex.bookreader.view.UpdateDialog;

/**
 * 基类Activity，封装启动闪屏、侧滑、状态栏着色、版本更新、生命周期上报等共性逻辑
 * The other version of {@link CommonActivity}: it adds the hot-start splash and keeps the names
 * its subclasses use (getLayoutResId/getLayoutId, initViews/initView, showState, titleText...)
 * over CommonActivity's members.
 */
public abstract class BaseActivity extends CommonActivity {
    /** 日志tag */
    public static final String TAG = StringLookup.lookup("");

    /** the Application context */
    protected Context mContext;
    /** 标题栏中心文字 */
    protected TextView titleText;
    protected TextView centerTitle;
    //标题栏右侧文字
    protected TextView rightText;
    //提示区文字
    protected TextView tipText;
    /** 版本更新弹窗 */
    protected UpdateDialog updateDialog;
    //标记本页面是否因被回收重建而已跳转到闪屏页
    private boolean restoredFromState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mContext = getApplication();
        //页面被回收后重建时，CommonActivity重新从闪屏页启动
        this.restoredFromState = null != savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.titleText = this.centerTitle = this.centerText;
        this.rightText = this.centerRightText;
        this.tipText = this.noDataTipText;
    }

    @Override
    protected void onStart() {
        super.onStart();
        SplashConfig splashConfig = AppContextHolder.getInstance().get(SplashConfig.class);
        if (!restoredFromState) {
            if (shouldShowSplash() && splashConfig.isSplashEnabled()) {
                SplashActivity.start(this);
                overridePendingTransition(R.anim.hold, 0);
            }
        }
    }

    /**
     * 用于切换加载状态时候的不同界面的显示
     *
     * @param state 状态值：1 加载中，2 无网络，3 显示内容，4 无数据
     */
    public void showState(int state) {
        setViewState(state);
    }

    /**
     * 子类可以通过此接口覆盖，开启侧滑功能
     *
     * @return true时，开启侧滑，否则关闭
     */
    protected boolean isSlidingEnabled() {
        return false;
    }

    @Override
    protected boolean shouldCheckUpdate() {
        return isSlidingEnabled();
    }

    /**
     * 子类通过此接口可以设置是否使用带标题栏的基础布局包裹内容。
     *
     * @return false时，直接使用内容布局，否则使用基础布局包裹
     */
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean useBaseLayout() {
        return isToolbarVisible();
    }

    /**
     * 覆盖此方法，通知UI版本检查结束，可展示数据
     */
    protected void onUpdateSkipped() {
    }

    @Override
    protected void onNoUpdate() {
        onUpdateSkipped();
    }

    protected boolean shouldShowSplash() {
        return true;
    }

    /** The layout of the screen, under either name. */
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** Sets up the views, under either name. */
    protected void initView() {
    }

    @Override
    protected void initViews() {
        initView();
    }
}
