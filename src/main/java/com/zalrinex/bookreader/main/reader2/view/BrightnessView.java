/*
 * Lets the reader change window brightness by dragging a seek bar, by one-step buttons, or by
 * switching automatic brightness on and off. Every change goes to the activity window through
 * BrightnessUtil and is saved in ReadConfig for the current mode. The constructor fills the
 * widgets from saved values before attaching listeners, then applies the theme. applySeekBarStyle
 * is the shared step that restores the saved progress and redraws the bar for auto or manual, and
 * the listeners reach each other through setChecked and setProgress, which fire only when a value
 * changes.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramebex.reader.settings.ReadConfig;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ReadStats;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.tools.BrightnessUtil;

/**
 * Brightness panel: a seek bar, plus and minus buttons, and an auto switch. Every value is stored
 * in one of two sets, picked by ReadConfig.getInstance().isNightMode().
 */
public class BrightnessView extends FrameLayout {

    /**
     * The constructor casts its context to Activity, so this view can only be inflated with an
     * activity context; BrightnessUtil applies brightness through this activity.
     */
    private Activity activity;
    /**
     * Unbound on detach, which nulls the bound views; the null checks in applyTheme and
     * applySeekBarStyle cover calls made after that.
     */
    Unbinder unbinder;

    @BindView(R.id.read_setting_ll)
    LinearLayout mLl;

    @BindView(R.id.read_setting_iv_brightness_minus)
    ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_iv_brightness_plus)
    ImageView mIvBrightnessPlus;
    @BindView(R.id.read_setting_switch_brightness_auto)
    SwitchCompat mSwitchBrightnessAuto;
    @BindView(R.id.read_setting_brightness_system_tv)
    TextView mTvSystem;
    @BindView(R.id.read_setting_brightness_line_view)
    View mViewLine;

    public BrightnessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        View.inflate(context, R.layout.read_brightness_dialog_layout, this);
        unbinder = ButterKnife.bind(this);
        // Syncing runs before bindListeners so that setting the saved progress and switch state
        // does not fire the listeners, which would write the values back and turn auto mode off.
        syncFromSettings();
        bindListeners();
        // applyTheme runs after the listeners exist, but it restores the same saved progress and
        // switch state, so neither listener fires unless a value differs.
        applyTheme();
    }

    /** 按日间/夜间模式读取已保存的亮度与自动开关 */
    private void syncFromSettings() {
        ReadConfig config = ReadConfig.getInstance();
        boolean isNight = ReadConfig.getInstance().isNightMode();
        int progress = isNight ? config.getNightBrightness() : config.getBrightness();
        boolean auto = isNight ? config.isNightBrightnessAuto() : config.isBrightnessAuto();
        mSbBrightness.setProgress(progress);
        mSwitchBrightnessAuto.setChecked(auto);
        mIvBrightnessMinus.setImageResource(isNight ? R.drawable.ic_brightness_minus_night : R.drawable.ic_brightness_minus);
        mIvBrightnessPlus.setImageResource(isNight ? R.drawable.ic_read_menu_morning_night : R.drawable.ic_brightness_sun);
    }

    private void bindListeners() {
        mIvBrightnessMinus.setOnClickListener(v -> decreaseBrightness(v));
        mIvBrightnessPlus.setOnClickListener(v -> increaseBrightness(v));

        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also called for setProgress from code, not just drags. The new value is saved
                // first, so leaving auto mode (which redraws the bar from the saved value) keeps it.
                if (ReadConfig.getInstance().isNightMode()) {
                    ReadConfig.getInstance().setNightBrightness(progress);
                } else {
                    ReadConfig.getInstance().setBrightness(progress);
                }
                // Turning the switch off here runs onAutoChanged, which saves auto as off and
                // restores the progress just saved, so the bar keeps the user's value; for
                // example, dragging to 40 while auto is on saves 40, turns auto off and leaves the
                // bar at 40.
                if (mSwitchBrightnessAuto.isChecked()) {
                    mSwitchBrightnessAuto.setChecked(false);
                    applySeekBarStyle(false);
                }
                BrightnessUtil.setBrightness(activity, progress);
                // Statistics are logged only while the panel is visible, so changes made while it
                // is hidden are not counted.
                if (getVisibility() != VISIBLE) return;
                ReadStats.logLight("manual", "manual");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSwitchBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoChanged(buttonView, isChecked));
    }

    /** 减灯光：确保从自动切换到手动 */
    private void decreaseBrightness(View view) {
        if (mSwitchBrightnessAuto.isChecked()) {
            mSwitchBrightnessAuto.setChecked(false);
            applySeekBarStyle(false);
        }
        // A step below 0 stops here, but only after auto mode has already been turned off; for
        // example, from progress 0 the step gives -1 and nothing else changes.
        int progress = mSbBrightness.getProgress() - 1;
        if (progress < 0) return;
        // setProgress fires onProgressChanged, which saves the value and applies it, before the
        // explicit brightness call below.
        mSbBrightness.setProgress(progress);
        if (activity != null) BrightnessUtil.setBrightness(activity, progress);
    }

    /** 加灯光：确保从自动切换到手动 */
    private void increaseBrightness(View view) {
        if (mSwitchBrightnessAuto.isChecked()) {
            mSwitchBrightnessAuto.setChecked(false);
            applySeekBarStyle(false);
        }
        int progress = mSbBrightness.getProgress() + 1;
        // A step past getMax() is ignored in the same way.
        if (progress > mSbBrightness.getMax()) return;
        mSbBrightness.setProgress(progress);
        BrightnessUtil.setBrightness(activity, progress);
        if (ReadConfig.getInstance().isNightMode()) {
            ReadConfig.getInstance().setNightBrightness(progress);
        } else {
            ReadConfig.getInstance().setBrightness(progress);
        }
    }

    /** 自动模式切换：打开时夜间用固定亮度、日间用系统亮度，关闭时恢复手动进度 */
    private void onAutoChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // In night mode automatic brightness is the fixed value 96; in day mode it is whatever
            // BrightnessUtil.getBrightness reports for the activity.
            BrightnessUtil.setBrightness(activity, ReadConfig.getInstance().isNightMode() ? 96 : BrightnessUtil.getBrightness(activity));
            if (getVisibility() == VISIBLE) ReadStats.logLight("system", "manual");
        } else {
            // Turning auto off applies the bar's current progress to the window.
            BrightnessUtil.setBrightness(activity, mSbBrightness.getProgress());
        }
        // The flag is saved before applySeekBarStyle, which reads the saved flag rather than its
        // argument.
        if (ReadConfig.getInstance().isNightMode()) {
            ReadConfig.getInstance().setNightBrightnessAuto(isChecked);
        } else {
            ReadConfig.getInstance().setBrightnessAuto(isChecked);
        }
        applySeekBarStyle(isChecked);
    }

    /** 按已保存的自动/手动状态刷新进度与 SeekBar 外观（参数会被已保存的状态覆盖） */
    private void applySeekBarStyle(boolean isChecked) {
        if (mSbBrightness == null || mSwitchBrightnessAuto == null) {
            return;
        }
        isChecked = ReadConfig.getInstance().isNightMode() ? ReadConfig.getInstance().isNightBrightnessAuto() : ReadConfig.getInstance().isBrightnessAuto();
        // If the bar showed a different value, this fires onProgressChanged, which saves that same
        // value back.
        mSbBrightness.setProgress(ReadConfig.getInstance().isNightMode() ? ReadConfig.getInstance().getNightBrightness() : ReadConfig.getInstance().getBrightness());
        LayerDrawable progressDrawable;
        Drawable thumbDrawable;
        // The setChecked calls below match the saved flag, so when called from onAutoChanged they
        // change nothing and do not re-enter that listener.
        if (isChecked) {
            // Auto mode swaps in the unfocused bar and thumb drawables; manual mode uses the
            // normal ones for day or night.
            progressDrawable = (LayerDrawable) CoreContext.getContext().getResources().getDrawable(R.drawable.un_focus_seekbar_bg);
            Drawable thumb = CoreContext.getContext().getResources().getDrawable(R.drawable.un_focus_seekbar_thumb_layer_list_normal);
            thumbDrawable = thumb;
            mSwitchBrightnessAuto.setChecked(true);
        } else {
            progressDrawable = (LayerDrawable) CoreContext.getContext().getResources().getDrawable(ReadConfig.getInstance().isNightMode() ? R.drawable.seekbar_bg_night : R.drawable.seekbar_bg);
            Drawable thumb = CoreContext.getContext().getResources().getDrawable(ReadConfig.getInstance().isNightMode() ? R.drawable.seekbar_thumb_night : R.drawable.seekbar_thumb);
            thumbDrawable = thumb;
            mSwitchBrightnessAuto.setChecked(false);
        }
        // The old progress drawable's bounds are copied onto the new one, so it draws at the same
        // size as the drawable it replaces.
        Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
        mSbBrightness.setProgressDrawable(progressDrawable);
        mSbBrightness.setThumb(thumbDrawable);
        mSbBrightness.getProgressDrawable().setBounds(bounds);
    }

    /**
     * Recolours the panel for the current mode and restyles the bar; it does nothing once the
     * views are unbound.
     */
    public void applyTheme() {
        if (mLl == null) {
            return;
        }
        Resources resources = mLl.getResources();
        if (resources == null) {
            return;
        }
        final boolean nightMode = ReadConfig.getInstance().isNightMode();
        mLl.setBackgroundColor(nightMode ? resources.getColor(R.color.layout_reader_bottom_menu_night_bg_color) : Color.WHITE);
        mIvBrightnessMinus.setImageResource(nightMode ? R.drawable.ic_brightness_minus_night : R.drawable.ic_brightness_minus);
        mIvBrightnessPlus.setImageResource(nightMode ? R.drawable.ic_read_menu_morning_night : R.drawable.ic_brightness_sun);
        mTvSystem.setTextColor(resources.getColor(nightMode ? R.color.read_bright_dialog_system_text_color_night : R.color.read_bright_dialog_system_text_color));
        mViewLine.setBackgroundColor(resources.getColor(nightMode ? R.color.read_bright_dialog_line_color_night : R.color.read_bright_dialog_line_color));
        applySeekBarStyle(ReadConfig.getInstance().isBrightnessAuto());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
