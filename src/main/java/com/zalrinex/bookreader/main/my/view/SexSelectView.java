/*
 * Shows a bottom panel for choosing between two options over a transparent backdrop, and reports
 * the choice through OnSexSelectedListener. The constructor first inflates the layout into this
 * view, then binds the children, then loads the slide animations. show and hide start an animation
 * on the whole view, and the animation listeners switch the panel and backdrop visibility at its
 * start and end. A click on either option, on cancel or on the backdrop hides the view and calls
 * the listener.
 */
package com.zalrinex.bookreader.main.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;

public class SexSelectView extends FrameLayout {

    @BindView(R.id.tv_select_girl)
    TextView mTvSelectGirl;
    @BindView(R.id.tv_select_boy)
    TextView mTvSelectBoy;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rl_sex_select)
    FrameLayout mRlSexSelect;
    @BindView(R.id.ll_sex_select)
    LinearLayout mLlSexSelect;

    /**
     * Both stay null when the constructor gets a null context, and show and hide then only change
     * visibility.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    private Unbinder unbinder;

    /**
     * Set through setCalendarListener, and it must be set before any bound click arrives, since
     * onViewClicked calls it with no check.
     */
    private OnSexSelectedListener listener;

    public SexSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, which finds the annotated views among the
        // children just added.
        inflate(context, R.layout.dialog_sex_select, this);
        // 0x0 is fully transparent, so only the inflated layout draws a background.
        setBackgroundColor(0x0);
        unbinder = ButterKnife.bind(this);
        initAnimations(context);
    }

    public void setCalendarListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    private void initAnimations(Context context) {
        if (context == null) return;
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out);

        // Sliding in shows the panel as the animation starts and the backdrop only once it ends;
        // sliding out reverses this, hiding the backdrop first and the panel last.
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mLlSexSelect.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRlSexSelect.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRlSexSelect.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlSexSelect.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void show() {
        if (slideInAnimation != null) startAnimation(slideInAnimation);
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (slideOutAnimation != null) startAnimation(slideOutAnimation);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the bound child view fields when the view leaves its window.
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick({R.id.rl_sex_select, R.id.tv_select_girl, R.id.tv_select_boy, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Backdrop and cancel taps both leave an empty string, so the listener gets "" when
        // nothing was picked; each option row yields its own decoded value.
        String sex = "";
        switch (view.getId()) {
            case R.id.rl_sex_select:
                // 点击透明的背景也是要隐藏的
                sex = "";
                break;
            case R.id.tv_select_girl:
                sex = StringLookup.decode("h8rc");
                break;
            case R.id.tv_select_boy:
                sex = StringLookup.decode("hfvY");
                break;
            case R.id.tv_cancel:
                sex = "";
                break;
            default:
                break;
        }

        // Every branch, default included, hides the view before the listener is notified.
        hide();
        listener.onSexSelected(sex);
    }

    public interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }
}
