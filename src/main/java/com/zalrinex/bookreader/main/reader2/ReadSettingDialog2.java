/*
 * Presents a bottom-anchored settings dialog for a ReaderView, covering font size with a
 * default-size toggle, page-turn mode, line spacing and background color. onCreate binds the views
 * and takes a snapshot of the ReaderSettings singleton. It then sets the controls from that
 * snapshot and attaches listeners only afterwards, so setting the initial checked states fires no
 * handler. Each handler pushes its change to the ReaderView or the settings singleton, logs a
 * Statistics event and recolors controls for day or night mode. The singleton is the shared state:
 * font handlers read the current size from it, and line-spacing handlers store the chosen ratio in
 * it.
 */
package com.zalrinex.bookreader.main.reader2;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramebex.reader.config.BackgroundColor;
import com.dramebex.reader.config.PageMode;
import com.dramebex.reader.config.ReaderSettings;
import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.stats.Statistics;
import com.zalrinex.bookreader.main.reader2.adapter.BackgroundAdapter;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.Arrays;

import org.json.JSONObject;

import obnerel.li.util.EventJsonHelper;

/**
 * @Desc:设置选择
 */

public class ReadSettingDialog2 extends Dialog {
    /**
     * Shows the current font size as a plain number; the size buttons and the default toggle write
     * it, and nothing reads it back.
     */
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout mReadSettingLlMenu;
    /**
     * The minus and plus buttons are dimmed to alpha 0.5 when a step is refused at a limit, and
     * set back to 1 when a step in the other direction succeeds.
     */
    @BindView(R.id.read_setting_tv_seek_minus)
    TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_seek_plus)
    TextView mTvFontPlus;
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    /**
     * The line-spacing choices are ImageButtons, not RadioButtons, so their checked look comes
     * only from the image and background resources swapped in updateLineSpaceChecks and clickView.
     */
    @BindView(R.id.read_setting_line_space_small_rb)
    ImageButton mRgSmallLineSpace;
    @BindView(R.id.read_setting_line_space_mid_rb)
    ImageButton mRgMidLineSpace;
    @BindView(R.id.read_setting_line_space_big_rb)
    ImageButton mRgBigLineSpace;
    @BindView(R.id.read_setting_more)
    TextView mTvMore;

    @BindView(R.id.read_setting_tv_title)
    TextView mTvFontTitle;
    @BindView(R.id.read_setting_tv_space_title)
    TextView mTvSpaceTitle;
    @BindView(R.id.read_setting_tv_bg_color_title)
    TextView mTvBgColorTitle;
    /**
     * While checked, the font is pinned at size 20; a tap on either size button unchecks it first.
     */
    @BindView(R.id.read_setting_cb)
    CheckBox mCbFontDefault;
    @BindView(R.id.read_setting_rb_slide)
    RadioButton mRbSlide;
    @BindView(R.id.read_setting_rb_scroll)
    RadioButton mRbScroll;
    @BindView(R.id.read_setting_tv_bg_color_slide)
    TextView mTvSlideTitle;

    @BindView(R.id.read_setting_rg_line_space)
    RadioGroup mRgLineSpace;
    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;

    @BindView(R.id.read_setting_recycler)
    RecyclerView mRecycler;

    private ReaderView readerView;
    private ReaderSettings settings;
    /**
     * Optional callback told about background changes; it may stay null, so it is checked before
     * use.
     */
    private ReaderMenuView.MenuCallback menuListener;

    /**
     * These fields are a snapshot taken once in loadSettings and are used only to give the
     * controls their initial state.
     */
    private int fontSize;
    private boolean fontDefault;
    private PageMode pageMode;
    private BackgroundColor backgroundStyle;
    /**
     * These flags are set when a step is refused at the 10 or 40 limit, so the limit toast shows
     * once per run of refused taps. A successful step the other way, or checking the default
     * toggle, clears them.
     */
    private boolean minFontReached;
    private boolean maxFontReached;

    /**
     * Created in initBackgroundList; bindListeners dereferences it, so updateUi has to run before
     * bindListeners.
     */
    private BackgroundAdapter colorAdapter;
    /**
     * Kept for looking up colors through the activity's resources.
     */
    private Activity activity;

    public ReadSettingDialog2(Activity context, ReaderView readerView) {
        super(context, R.style.ReadSettingDialog);
        this.activity = context;
        this.readerView = readerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);

        // The window is sized before the content is filled in. Listeners are bound after updateUi
        // so that setting the initial checked states triggers no handler, and so that colorAdapter
        // already exists. applyTheme comes last because it reads the checked states that updateUi
        // sets.
        setupWindow();
        loadSettings();
        updateUi();
        bindListeners();
        applyTheme();
    }

    /**
     * Recolors the panel for day or night mode. Buttons first get their base text color, and then
     * the checked checkbox and page-mode buttons are overridden. At night a checked control turns
     * blue, while by day checked and unchecked share the sun text color.
     */
    protected void applyTheme() {
        // Returns early if the views are not bound yet, for example when this is called before
        // onCreate.
        if (mReadSettingLlMenu == null) return;
        Resources res = mReadSettingLlMenu.getResources();
        if (res == null) return;
        boolean night = ReaderSettings.getInstance().isNightMode();
        mReadSettingLlMenu.setBackgroundColor(
                night ? res.getColor(R.color.layout_reader_bottom_menu_night_bg_color) : Color.WHITE);
        mTvFontMinus.setBackgroundResource(
                night ? R.drawable.shape_btn_read_setting_normal_night : R.drawable.shape_btn_read_setting_normal);

        mTvFont.setBackgroundResource(night ? R.drawable.shape_btn_read_setting_normal_night
                : R.drawable.shape_btn_read_setting_normal);
        mTvFontPlus.setBackgroundResource(night ? R.drawable.shape_btn_read_setting_normal_night
                : R.drawable.shape_btn_read_setting_normal);
        mRbCover.setBackgroundResource(
                night ? R.drawable.selector_btn_read_setting_mid_night : R.drawable.selector_btn_read_setting_center_rect);
        mRbNone.setBackgroundResource(
                night ? R.drawable.selector_btn_read_setting_right_round_night : R.drawable.selector_btn_read_setting_right_round);
        mRbScroll.setBackgroundResource(
                night ? R.drawable.selector_btn_read_setting_night : R.drawable.selector_btn_read_setting);
        mCbFontDefault.setBackgroundResource(
                night ? R.drawable.selector_btn_read_setting_night : R.drawable.selector_btn_read_setting);
        mRbSimulation.setBackgroundResource(
                night ? R.drawable.selector_btn_read_setting_left_round_night : R.drawable.selector_btn_read_setting_left_round);

        // The line-space buttons use separate night and day drawables, so they are redrawn here
        // together with the rest of the theme.
        updateLineSpaceChecks();
        mTvFontPlus.setTextColor(night ? activity. getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvFontMinus.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mRbSimulation.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mRbCover.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mRbNone.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));

        mTvFontTitle.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvSpaceTitle.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvSlideTitle.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvBgColorTitle.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) :
                activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));

        // Unchecked text color: the unchecked shade at night, the sun text color by day.
        int textSetting = night ? activity.getResources().getColor(R.color.reader_dialog_setting_unchecked)
                : activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color);
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue) : textSetting);
        } else {
            mCbFontDefault.setTextColor(textSetting);
        }
        if (mRbSimulation.isChecked()) {
            mRbSimulation.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue) : textSetting);
        }
        if (mRbCover.isChecked()) {
            mRbCover.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue) : textSetting);
        }
        if (mRbNone.isChecked()) {
            mRbNone.setTextColor(night ? activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue) : textSetting);
        }
    }

    /**
     * Stretches the dialog across the screen width, wraps its height and pins it to the bottom of
     * the screen. The values -1, -2 and 80 are MATCH_PARENT, WRAP_CONTENT and Gravity.BOTTOM.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -2;
        params.gravity = 80;
        window.setAttributes(params);
    }

    /**
     * Reads every value from the ReaderSettings singleton and keeps the singleton reference in
     * settings, which later handlers use to read the current size and ratio.
     */
    private void loadSettings() {
        this.settings = ReaderSettings.getInstance();
        this.fontSize = settings.getTextSize();
        this.fontDefault = settings.isFontDefault();
        this.pageMode = settings.getPageMode();
        this.backgroundStyle = settings.getBackgroundColor();
    }

    private void updateUi() {
        // This setChecked runs before any listener is attached, so onFontDefaultChanged does not
        // fire and the size 20 is not forced on open.
        mTvFont.setText(fontSize + "");
        mCbFontDefault.setChecked(fontDefault);

        checkPageMode();
        updateLineSpaceChecks();

        initBackgroundList();
    }

    private void initBackgroundList() {
        // Adapter positions index BackgroundColor.values() in onBackgroundSelected, so the order
        // of these eight drawables has to follow the enum's declaration order.
        Drawable[] colors = {
                loadDrawable(R.drawable.nb_read_corner_bg_8),
                loadDrawable(R.drawable.nb_read_corner_bg_1),
                loadDrawable(R.drawable.nb_read_corner_bg_2),
                loadDrawable(R.drawable.nb_read_corner_bg_3),
                loadDrawable(R.drawable.nb_read_corner_bg_4),
                loadDrawable(R.drawable.nb_read_corner_bg_5),
                loadDrawable(R.drawable.nb_read_corner_bg_6),
                loadDrawable(R.drawable.nb_read_corner_bg_7)
        };

        colorAdapter = new BackgroundAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(colorAdapter);
        colorAdapter.setDrawables(Arrays.asList(colors));
        // Marks the stored background as the selected swatch.
        colorAdapter.setSelectedBackground(backgroundStyle);
    }

    /**
     * Checks the radio button for the stored mode. A mode not listed here leaves every button
     * unchecked.
     */
    private void checkPageMode() {
        switch (pageMode) {
            case SIMULATION:
                mRbSimulation.setChecked(true);
                break;
            case COVER:
                mRbCover.setChecked(true);
                break;
            case SLIDE:
                mRbSlide.setChecked(true);
                break;
            case NONE:
                mRbNone.setChecked(true);
                break;
            case SCROLL:
                mRbScroll.setChecked(true);
                break;
        }
    }

    /**
     * Redraws the three line-space buttons from the stored ratio: the chosen one gets a checked
     * background and, at night, a checked image. A ratio other than the three listed values
     * matches no case, so the buttons keep their current look.
     */
    private void updateLineSpaceChecks() {
        if (settings == null) return;
        // The ratio is compared as text. For example, a ratio of 1.75 becomes "1.75", which
        // selects the middle button.
        String size = String.valueOf(settings.getLineSpaceRatio());
        switch (size) {
            case "1.5":

                if (ReaderSettings.getInstance().isNightMode()) {
                    setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_checked_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_big);
                setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_mid);
                break;
            case "1.75":

                if (ReaderSettings.getInstance().isNightMode()) {
                    setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_checked_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_checked_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_center);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_big);
                break;
            case "1.9":

                if (ReaderSettings.getInstance().isNightMode()) {
                    setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_checked_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_checked_night);
                } else {
                    setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_left_round);
                }

                setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_mid);
                break;
        }
    }

    /**
     * Tolerates an unbound button by doing nothing.
     */
    private void setButtonImage(ImageButton imgBtn, @DrawableRes int imgRes) {
        if (imgBtn == null) return;
        imgBtn.setImageResource(imgRes);
    }

    private Drawable loadDrawable(int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    /**
     * Method references keep each handler in a separate method. The "more" text gets a no-op
     * listener, so it consumes taps without acting on them.
     */
    private void bindListeners() {
        mTvFontMinus.setOnClickListener(this::decreaseFont);
        mTvFontPlus.setOnClickListener(this::increaseFont);
        mCbFontDefault.setOnCheckedChangeListener(this::onFontDefaultChanged);
        mRgPageMode.setOnCheckedChangeListener(this::onPageModeChanged);
        mRgLineSpace.setOnCheckedChangeListener(this::onLineSpaceChanged);
        colorAdapter.setOnItemClickListener(this::onBackgroundSelected);
        mTvMore.setOnClickListener(ReadSettingDialog2::ignoreView);
    }

    private void decreaseFont(View v) {
        // Calling setChecked(false) also fires onFontDefaultChanged. That handler recolors the
        // box, clears the default flag and re-applies line spacing from the stored size before the
        // new size is applied below.
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
            ReaderSettings.getInstance().setFontDefault(false);
        }
        // The next size comes from the singleton, not from a field. The local fontSize hides the
        // field of the same name, which keeps the value read in loadSettings.
        int currentSize = settings.getTextSize();
        int fontSize = currentSize - 3;
        maxFontReached = false;
        // Sizes below 10 are refused. For example, from 12 a tap gives 9, which is rejected; the
        // display stays at 12, the minus button dims and the toast shows only on the first refused
        // tap.
        if (fontSize < 10) {
            if (!minFontReached) {
                ToastUtil.show(getContext(), "已达到最小字号");
            }
            mTvFontMinus.setAlpha(.5f);
            minFontReached = true;
        } else {
            // The spacing is computed from this tap's new size.
            readerView.setLineSpace(settings.getLineSpaceRatio() * fontSize);
            mTvFontPlus.setAlpha(1f);
            mTvFont.setText(String.valueOf(fontSize));
            readerView.setTextSize(fontSize);
            JSONObject extra = new JSONObject();
            EventJsonHelper.put(extra, "size", String.valueOf(fontSize));
            Statistics.logEvent("font", extra);
        }
    }

    private void increaseFont(View v) {
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
            ReaderSettings.getInstance().setFontDefault(false);
        }
        int currentSize = settings.getTextSize();
        int fontSize = currentSize + 3;
        minFontReached = false;
        // Sizes above 40 are refused. For example, from 38 a tap gives 41, which is rejected,
        // while from 35 a tap gives 38, which is applied. With ratio 1.75, 38 gives a line space
        // of 66.5.
        if (fontSize > 40) {
            if (!maxFontReached) {
                ToastUtil.show(getContext(), "已达到最大字号");
            }
            mTvFontPlus.setAlpha(.5f);
            maxFontReached = true;
        } else {
            // The spacing uses the new size, so spacing keeps its ratio to the text.
            readerView.setLineSpace(settings.getLineSpaceRatio() * fontSize);
            mTvFontMinus.setAlpha(1f);
            mTvFont.setText(String.valueOf(fontSize));
            readerView.setTextSize(fontSize);
            JSONObject extra = new JSONObject();
            EventJsonHelper.put(extra, "size", String.valueOf(fontSize));
            Statistics.logEvent("font", extra);
        }
    }

    /**
     * Checking the box resets the font to 20, undims both size buttons, clears both limit flags
     * and logs a font event with size 20. Unchecking only clears the stored flag and recolors the
     * box.
     */
    private void onFontDefaultChanged(CompoundButton buttonView, boolean isChecked) {
        int textSetting = ReaderSettings.getInstance().isNightMode() ? activity.getResources().getColor(R.color.reader_dialog_setting_unchecked)
                : activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color);
        // At night the checked box turns blue; by day it keeps the sun text color.
        if (isChecked) {
            if (settings.isNightMode()) {
                mCbFontDefault.setTextColor(activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue));
            } else {
                mCbFontDefault.setTextColor(textSetting);
            }
            mTvFont.setText(String.valueOf(20));
            readerView.setTextSize(20);
            mTvFontPlus.setAlpha(1f);
            mTvFontMinus.setAlpha(1f);
            minFontReached = false;
            maxFontReached = false;
            ReaderSettings.getInstance().setFontDefault(true);
            JSONObject extra = new JSONObject();
            EventJsonHelper.put(extra, "size", String.valueOf(20));
            Statistics.logEvent("font", extra);
        } else {
            mCbFontDefault.setTextColor(textSetting);
            ReaderSettings.getInstance().setFontDefault(false);
        }
        // Both branches re-apply line spacing as the stored ratio times the stored text size.
        readerView.setLineSpace(settings.getLineSpaceRatio() * settings.getTextSize());
    }

    /**
     * Maps the checked radio id to a PageMode, recolors the three mode buttons that have day and
     * night text colors, applies the mode to the ReaderView and logs it.
     */
    private void onPageModeChanged(RadioGroup group, int checkedId) {
        PageMode pageMode;
        // Event codes: "1" for simulation, "2" for cover, "3" for none. Slide, scroll and unknown
        // ids keep the default "1".
        String pageStyle = "1";
        int textSetting = ReaderSettings.getInstance().isNightMode() ? activity.getResources().getColor(R.color.reader_dialog_setting_unchecked)
                : activity.getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color);
        switch (checkedId) {
            case R.id.read_setting_rb_simulation:

                if (settings.isNightMode()) {
                    mRbSimulation.setTextColor(activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue));
                } else {
                    mRbSimulation.setTextColor(textSetting);
                }
                mRbCover.setTextColor(textSetting);
                mRbNone.setTextColor(textSetting);

                pageMode = PageMode.SIMULATION;
                pageStyle = "1";
                break;
            case R.id.read_setting_rb_cover:
                if (settings.isNightMode()) {
                    mRbCover.setTextColor(activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue));
                } else {
                    mRbCover.setTextColor(textSetting);
                }
                mRbSimulation.setTextColor(textSetting);
                mRbNone.setTextColor(textSetting);
                pageMode = PageMode.COVER;
                pageStyle = "2";
                break;
            // Slide and scroll change no text colors and log the default code "1".
            case R.id.read_setting_rb_slide:
                pageMode = PageMode.SLIDE;
                break;
            case R.id.read_setting_rb_none:
                if (settings.isNightMode()) {
                    mRbNone.setTextColor(activity.getResources().getColor(R.color.reader_dialog_setting_checked_blue));
                } else {
                    mRbNone.setTextColor(textSetting);
                }
                mRbCover.setTextColor(textSetting);
                mRbSimulation.setTextColor(textSetting);
                pageMode = PageMode.NONE;
                pageStyle = "3";
                break;
            case R.id.read_setting_rb_scroll:
                pageMode = PageMode.SCROLL;
                break;
            // An id outside the group falls back to simulation.
            default:
                pageMode = PageMode.SIMULATION;
                break;
        }
        readerView.setPageMode(pageMode);
        JSONObject extra = new JSONObject();
        EventJsonHelper.put(extra, "type", pageStyle);
        Statistics.logEvent("pagestyle", extra);
    }

    /**
     * Sets the spacing to the current text size times the chosen ratio and stores that ratio, so
     * later font changes keep it. For example, size 20 with the big option gives a line space of
     * 38. Ids outside the three cases change nothing.
     */
    private void onLineSpaceChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.read_setting_line_space_small_rb:
                readerView.setLineSpace(settings.getTextSize() * 1.5f);
                settings.setLineSpaceRatio(1.5f);
                break;
            case R.id.read_setting_line_space_mid_rb:
                readerView.setLineSpace(settings.getTextSize() * 1.75f);
                settings.setLineSpaceRatio(1.75f);
                break;
            case R.id.read_setting_line_space_big_rb:
                readerView.setLineSpace(settings.getTextSize() * 1.9f);
                settings.setLineSpaceRatio(1.9f);
                break;
        }
    }

    /**
     * Logs the tapped position and whether night mode is on ("1") or off ("0"). It then stores the
     * matching BackgroundColor, raises the changed flag and notifies the menu callback if one is
     * set.
     */
    private void onBackgroundSelected(View view, int position) {
        JSONObject extra = new JSONObject();
        EventJsonHelper.put(extra, "type", String.valueOf(position));
        EventJsonHelper.put(extra, "mode", ReaderSettings.getInstance().isNightMode() ? "1" : "0");
        Statistics.logEvent("background", extra);
        // The position is used directly as an ordinal, so a position at or past the enum's length
        // throws ArrayIndexOutOfBoundsException.
        settings.setBackgroundColor(BackgroundColor.values()[position]);
        ReaderSettings.getInstance().setBackgroundChanged(true);
        if (menuListener != null) {
            menuListener.onBackgroundChanged();
        }
    }

    /**
     * Handles taps on the line-space ImageButtons through ButterKnife. Each case applies and
     * stores the ratio, redraws the buttons in the same way as updateLineSpaceChecks and logs a
     * code.
     */
    @OnClick({R.id.read_setting_line_space_big_rb, R.id.read_setting_line_space_mid_rb, R.id.read_setting_line_space_small_rb})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.read_setting_line_space_big_rb:
                readerView.setLineSpace(settings.getTextSize() * 1.9f);
                settings.setLineSpaceRatio(1.9f);

                if (ReaderSettings.getInstance().isNightMode()) {
                    setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_checked_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_checked_night);
                } else {
                    setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_left_round);
                }

                setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_mid);

                // Line-space log codes are 1 for big, 2 for mid and 3 for small, the reverse of
                // the button order in this switch.
                Statistics.logLineSpace(1);
                break;
            case R.id.read_setting_line_space_mid_rb:
                readerView.setLineSpace(settings.getTextSize() * 1.75f);
                settings.setLineSpaceRatio(1.75f);

                if (ReaderSettings.getInstance().isNightMode()) {
                    setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_checked_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_checked_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_center);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_big);

                Statistics.logLineSpace(2);
                break;
            case R.id.read_setting_line_space_small_rb:
                readerView.setLineSpace(settings.getTextSize() * 1.5f);
                settings.setLineSpaceRatio(1.5f);

                if (ReaderSettings.getInstance().isNightMode()) {
                    setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_checked_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setButtonImage(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setButtonImage(mRgBigLineSpace, R.drawable.reader_line_space_big);
                setButtonImage(mRgMidLineSpace, R.drawable.reader_line_space_mid);

                Statistics.logLineSpace(3);
                break;
        }
    }

    /**
     * Target of the no-op listener on the "more" text.
     */
    private static void ignoreView(View view) {
       //不处理的监听事件
    }

    /**
     * May be called before or after show; it is read only when a background is chosen.
     */
    public void setMenuListener(ReaderMenuView.MenuCallback menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Hides the navigation bar. IMMERSIVE keeps it hidden until the user swipes in from the screen
     * edge.
     */
    private void hideSystemUi(View v) {
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Shows the dialog without letting it take focus while it appears. The immersive flags are
     * applied to the decor view, and then the window is made focusable again so the controls
     * accept input. Any exception is printed and swallowed, so a failed show leaves the caller
     * running.
     */
    @Override
    public void show() {
        try {
            // Without a window there is nothing to show, so the call does nothing.
            if (getWindow() == null) return;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            hideSystemUi(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is printed and swallowed instead of propagating
        // to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
