/*
 * Shows a push message as a floating notice in one of four layouts, chosen by the ending of a
 * style string. start packs the style, the serialized message and an auto-hide delay into an
 * Intent. initViews unpacks them, shows the matching layout at alpha 0, parses and displays the
 * message, and schedules hiding. onResume builds the enter and exit animations once, and the exit
 * animation finishes the activity. The timer, the close icons, taps on the notice and touches
 * after it is fully shown all go through dismissWithAnimation.
 */
package com.zalrinex.bookreader.main.notify;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draronex.push.log.PushLog;
import com.draronex.push.message.PushMessage;
import com.draronex.push.message.PushMessageAdapter;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StartupTracker;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.push.BookPushHelper;
import com.zalrinex.bookreader.core.push.intf.PushService;
import com.zalrinex.bookreader.main.reader2.ScreenHelper;
import com.zalrinex.bookreader.util.CrashReporter;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.log.AppLog;
import com.zalrinex.bookreader.view.AutoTextView;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;

public class FloatNotifyActivity extends CommonActivity {

    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.rl_style_one)
    RelativeLayout mRlStyleOne;
    @BindView(R.id.rl_style_two)
    RelativeLayout mRlStyleTwo;
    @BindView(R.id.rl_style_three)
    RelativeLayout mRlStyleThree;
    @BindView(R.id.rl_style_four)
    RelativeLayout mRlStyleFour;
    @BindView(R.id.iv_img_style_one)
    ImageView mIvImgStyleOne;
    @BindView(R.id.iv_img_style_two)
    ImageView mIvImgStyleTwo;
    @BindView(R.id.iv_img_style_four)
    ImageView mIvImgStyleFour;
    @BindView(R.id.tv_title_style_one)
    TextView mTvTitleStyleOne;
    @BindView(R.id.tv_title_style_three)
    TextView mTvTitleStyleThree;
    @BindView(R.id.tv_desc_style_one)
    TextView mTvDescStyleOne;
    @BindView(R.id.tv_desc_style_three)
    TextView mTvDescStyleThree;
    @BindView(R.id.tv_desc_style_four)
    AutoTextView mTvDescStyleFour;

    /**
     * 推送弹窗样式，以01、02、03、04结尾分别对应四种布局
     */
    private String style = "01";
    /**
     * 1 to 4 for the current layout. It stays 0 until registerHomeKeyReceiver has matched a style,
     * and it is passed into the click event code.
     */
    private int styleIndex;

    private PushMessage pushMessage;
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;


    /**
     * @param delayedTime 延迟消失的时间
     */
    public static void start(Context context, String style, PushMessage pushMessage, long delayedTime) {

        // A null context or empty style is only logged, and no activity starts.
        if (context == null || TextUtils.isEmpty(style)) {
            PushLog.log("showFloatNotify fail context is null=" + (context == null) + ",style is null=" + style, "");
            return;
        }
        // Serializing the message is inside the try, so any exception while building or launching
        // is logged and reported instead of being thrown. NEW_TASK lets a non-activity context
        // start the activity.
        try {
            Intent mIntent = new Intent(context, FloatNotifyActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("style_key", style);
            mIntent.putExtra("message_data", pushMessage.Serialization().toString());
            mIntent.putExtra("delayed_time", delayedTime);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.logException("FloatNotifyActivity launch exception", e);
            CrashReporter.reportError(e, "");
        }
    }


    /**
     * Adds or removes FLAG_FULLSCREEN together with FLAG_LAYOUT_NO_LIMITS, depending on whether
     * fullscreen is currently set. Each call flips the state.
     */
    public static void toggleFullScreen(Activity activity){
        Window window = activity.getWindow();
        final WindowManager.LayoutParams attrs = window.getAttributes();
        boolean isFullScreen = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if(isFullScreen)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    protected boolean useBaseLayout() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        toggleFullScreen(FloatNotifyActivity.this);
        return R.layout.activity_float_notify;
    }

    @Override
    protected void initViews() {
        // When ScreenHelper asks for a top offset, the notice is pushed down by the status bar
        // height.
        if(ScreenHelper.getInstance().needsTopOffset(this)){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRlMain.getLayoutParams();
            layoutParams.topMargin = DensityUtil.getStatusBarHeight(CoreContext.getContext());
            mRlMain.setLayoutParams(layoutParams);
        }

        ScreenHelper.getInstance().setupWindow(getWindow());
        style = getIntent().getStringExtra("style_key");
        String tempData = getIntent().getStringExtra("message_data");
        long delayedTime = getIntent().getLongExtra("delayed_time", 0);//延迟消失时间
        if (TextUtils.isEmpty(style)) {
            PushLog.log("showFloatNotify fail mStyle is null", tempData);
            finish();
            return;
        }
        // Only the suffix counts, so "push_03" shows layout three alone. A style with none of the
        // four endings shows no layout.
        mRlStyleOne.setVisibility(style.endsWith("01") ? View.VISIBLE : View.GONE);
        mRlStyleTwo.setVisibility(style.endsWith("02") ? View.VISIBLE : View.GONE);
        mRlStyleThree.setVisibility(style.endsWith("03") ? View.VISIBLE : View.GONE);
        mRlStyleFour.setVisibility(style.endsWith("04") ? View.VISIBLE : View.GONE);
        // Every layout starts transparent so that nothing appears before the enter animation fades
        // it in.
        mRlStyleOne.setAlpha(0);
        mRlStyleTwo.setAlpha(0);
        mRlStyleThree.setAlpha(0);
        mRlStyleFour.setAlpha(0);
        try {
            // If the JSON cannot be parsed, the activity finishes without showing anything.
            pushMessage = (PushMessage) JsonMapper.fromJson(new JSONObject(tempData), PushMessage.class, PushMessageAdapter.class);
            adjustTextSize();
            PushLog.log("showFloatNotify success messageId=" + (pushMessage == null ? "" : pushMessage.getMessageId()), tempData);
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.logException("showFloatNotify fail exception", e);
            AppLog.error(FloatNotifyActivity.class.getSimpleName(), "initEvents iPushMessage is null");
            finish();
            return;
        }
        // A delay of 0 or less schedules no auto-hide, so the notice stays until it is dismissed.
        if (delayedTime <= 0) {
            PushLog.log("showFloatNotify fail delayedTime=" + delayedTime, tempData);
            return;
        }
        // The delayed task is posted on mRlMain so that removeCallbacks on the same view and
        // Runnable can cancel it.
        mRlMain.postDelayed(hideRunnable, delayedTime);
    }

    /**
     * Layouts one and three get the title and content, layout four gets only the content, and
     * layouts one, two and four get images. A null message finishes the activity.
     */
    private void adjustTextSize() {
        if (pushMessage == null) {
            PushLog.log("showFloatNotify message is null", "");
            finish();
            return;
        }
        mTvTitleStyleOne.setText(pushMessage.getTitle());
        mTvTitleStyleThree.setText(pushMessage.getTitle());
        mTvDescStyleOne.setText(pushMessage.getContent());
        mTvDescStyleThree.setText(pushMessage.getContent());
        mTvDescStyleFour.setAutoText(pushMessage.getContent());
        ImageLoader.getInstance().displayRounded(this, mIvImgStyleOne, pushMessage.getIconUrl());
        ImageLoader.getInstance().displayRounded(this, mIvImgStyleTwo, pushMessage.getImageUrl());
        ImageLoader.getInstance().displayLocked(this, mIvImgStyleFour, pushMessage.getImageUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTextSizeTheme();
    }

    /**
     * Runs on every resume, but once enterAnimator exists it returns early, so both animations are
     * built and the enter one plays only once. With no matching layout nothing is built, and
     * dismissal then finishes directly.
     */
    private void applyTextSizeTheme() {
        AppLog.debug(FloatNotifyActivity.class.getSimpleName(), "initAnim");
        RelativeLayout target = registerHomeKeyReceiver();
        if (target == null)
            return;

        if (enterAnimator != null) {
            return;
        }
        // The notice slides down from one screen height above its place while fading in, both over
        // 2000 ms. For a 2000 px screen it starts at translationY -2000.
        ObjectAnimator enterSlideAnim = ObjectAnimator.ofFloat(target, "translationY", new float[]{-DensityUtil.getScreenHeight(this), 0.0f});
        ObjectAnimator enterAlphaAnim = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 1.0f});

        enterAnimator = new AnimatorSet();
        enterAnimator.playTogether(enterSlideAnim, enterAlphaAnim);
        enterAnimator.setDuration(2000L);
        target.setAlpha(0.0f);
        enterAnimator.start();
        // Exit is the reverse over 500 ms and is only prepared here. Its end listener hides the
        // layout and finishes the activity.
        ObjectAnimator exitSlideAnim = ObjectAnimator.ofFloat(target, "translationY", new float[]{0.0f, -DensityUtil.getScreenHeight(this)});
        ObjectAnimator exitAlphaAnim = ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0f, 0.0f});
        exitAnimator = new AnimatorSet();
        exitAnimator.playTogether(exitSlideAnim, exitAlphaAnim);
        exitAnimator.setDuration(500L);
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    target.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Returns the layout whose suffix matches the style, checking 01 to 04 in order, and records
     * styleIndex. It returns null when the style is empty or matches none.
     */
    private RelativeLayout registerHomeKeyReceiver() {
        RelativeLayout target = null;
        if (TextUtils.isEmpty(style))
            return null;
        if (style.endsWith("01")) {
            target = mRlStyleOne;
            styleIndex = 1;
        } else if (style.endsWith("02")) {
            target = mRlStyleTwo;
            styleIndex = 2;
        } else if (style.endsWith("03")) {
            target = mRlStyleThree;
            styleIndex = 3;
        } else if (style.endsWith("04")) {
            target = mRlStyleFour;
            styleIndex = 4;
        }
        return target;
    }


    /**
     * Kept as a field so the same instance can be removed from mRlMain later.
     */
    private Runnable hideRunnable = () -> dismissWithAnimation();


    /**
     * Close icons only dismiss, while a tap on a layout body opens the message first. The body
     * cases fall into default, which only breaks.
     */
    @OnClick({R.id.iv_close_style_one, R.id.iv_close_style_two, R.id.iv_close_style_three, R.id.iv_close_style_four,
            R.id.rl_style_one, R.id.rl_style_two, R.id.rl_style_three, R.id.rl_style_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_style_one:
            case R.id.iv_close_style_two:
            case R.id.iv_close_style_three:
            case R.id.iv_close_style_four:
                dismissWithAnimation();
                break;
            case R.id.rl_style_one:
            case R.id.rl_style_two:
            case R.id.rl_style_three:
            case R.id.rl_style_four:
                startLoadingAnimation();
            default:
                break;
        }
    }

    /**
     * The push service is given the event code, style, open type 1, show type 0 and the message
     * before the click is handled.
     */
    private void startLoadingAnimation() {
        PushService service = CoreContext.getServices().getService(PushService.class);
        service.setEventCode(StartupTracker.getStartupEventCode(1, styleIndex));
        service.setStyle(style);
        service.setOpenType(1);
        service.setShowType(0);
        service.setPushMessage(pushMessage);
        // Opens what the message names, as a tapped notification does (the app when it names
        // nothing), whether or not the app is running; the notice then closes.
        BookPushHelper.getInstance().onMessageClicked(pushMessage.Serialization().toString(),
                String.valueOf(pushMessage.getMessageId()), pushMessage.getAction());
        dismissWithAnimation();
    }

    /**
     * Removing the pending hide task stops the timer from starting a second exit. Without an exit
     * animator, the activity finishes at once.
     */
    private void dismissWithAnimation() {
        if (mRlMain != null) {
            mRlMain.removeCallbacks(hideRunnable);
        }
        if (exitAnimator != null) {
            exitAnimator.start();
        } else {
            finish();
        }
    }

    /**
     * The pending hide task and both animators are stopped so that nothing runs after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mRlMain != null) {
            mRlMain.removeCallbacks(hideRunnable);
        }
        super.onDestroy();
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        PushLog.log("showFloatNotify message finish", "");
    }

    /**
     * The zero transition suppresses the window's close animation, so only the exit animation is
     * seen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * A touch that reaches the activity dismisses the notice only once its layout is fully opaque,
     * that is, after the enter fade has ended. Earlier touches are passed on unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RelativeLayout target = registerHomeKeyReceiver();
        if (target == null || target.getAlpha() != 1)
            return super.onTouchEvent(event);
        else {
            dismissWithAnimation();
            return super.onTouchEvent(event);
        }
    }

}
