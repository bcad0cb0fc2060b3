/*
 * Bottom settings panel for the reader. It lets the user change font size, the default-font
 * toggle, page-turn animation, line spacing and background theme. On construction it inflates its
 * layout, binds views, reads the current values from the ReadConfig singleton, marks the matching
 * controls, paints day or night colours, and only then wires its listeners. Each handler pushes
 * the change into the ReaderView supplied through setmReaderView, stores some values back into
 * ReadConfig, restyles the affected controls and logs an event through ReadStats. Night mode is
 * read fresh from ReadConfig on every restyle, so applyTheme can be called again to repaint after
 * the mode changes.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramebex.reader.settings.BackgroundTheme;
import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.settings.ReadMode;
import com.dramebex.reader.widget.ReaderView;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ReadStats;
import com.zalrinex.bookreader.main.reader2.ReaderMenuView;
import com.zalrinex.bookreader.main.reader2.adapter.BackgroundAdapter;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.DensityUtil;

import java.util.Arrays;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;

/**
 * 功能说明：阅读界面底栏设置界面
 */

public class BottomSettingView extends FrameLayout {

    /**
     * Root of the inflated panel; applyTheme uses it both as the target of the panel background
     * and as the sign that views are still bound.
     */
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout mReadSettingLlMenu;          //阅读界面底部菜单根布局
    @BindView(R.id.read_setting_tv_font_minus)
    TextView mTvFontMinus;          //字体减少
    @BindView(R.id.read_setting_tv_font_plus)
    TextView mTvFontPlus;           //字体增大
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;              //阅读字体
    @BindView(R.id.read_setting_cb_font_default)
    CheckBox mCbFontDefault;      //使用默认字体选项框
    @BindView(R.id.read_setting_rg_pagemode)
    RadioGroup mRgPageMode;         //翻页模式
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;        //模拟
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;             //覆盖
    @BindView(R.id.read_setting_rb_slide)
    RadioButton mRbSlide;         //平移
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;              //无动画
    @BindView(R.id.read_setting_rb_scroll)
    RadioButton mRbScroll;              //滚动
    @BindView(R.id.read_setting_rg_line_space)
    RadioGroup mRgLineSpace;        //行间距
    @BindView(R.id.read_setting_line_space_big_rb)
    ImageButton mRgBigLineSpace;       //行间距_大
    @BindView(R.id.read_setting_line_space_mid_rb)
    ImageButton mRgMidLineSpace;        //行间距_中
    @BindView(R.id.read_setting_line_space_small_rb)
    ImageButton mRgSmallLineSpace;     //行间距_小
    @BindView(R.id.read_setting_rv_background)
    RecyclerView mRecycler;        //背景
    @BindView(R.id.tv_slide_title)
    TextView mTvSlideTitle;
    @BindView(R.id.tv_font_title)
    TextView mTvFontTitle;
    @BindView(R.id.tv_bg_color_title)
    TextView mTvBgColorTitle;
    @BindView(R.id.tv_space_title)
    TextView mTvSpaceTitle;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    /**
     * Optional; only onBackgroundSelected uses it, and it checks for null first.
     */
    private ReaderMenuView.OnDialogMenuCallBackListener menuListener;       //菜单回调接口
    /**
     * The same ReadConfig singleton that other methods also reach through
     * ReadConfig.getInstance(); assigned once in initConfig.
     */
    private ReadConfig readerConfig;                                       //阅读配置类
    /**
     * Target of every setting change; set from outside through setmReaderView and dereferenced
     * without a null check by every handler, so it must be set before the user can touch the
     * panel.
     */
    private ReaderView readerView;                                         //阅读界面
    /**
     * fontSize, fontDefault, pageMode and backgroundTheme are read once in initConfig and only
     * seed the initial control states; no handler updates them afterwards.
     */
    private int fontSize;                                                  //字号
    private boolean fontDefault;                                           //是否默认字号
    private ReadMode pageMode;                                            //翻页模式
    private BackgroundTheme backgroundTheme;                                  //背景主题
    private BackgroundAdapter backgroundAdapter;                          //背景适配器
    /**
     * Shared by both font buttons, so a minus tap within 100 ms of an accepted plus tap is also
     * dropped.
     */
    private long lastFontClickTime;                                        //上次改变字体的时间
    /**
     * Each flag limits its boundary toast to one showing; a tap on the opposite button, or
     * checking the default option, clears it again.
     */
    private boolean isMinFontToastShown;
    private boolean isMaxFontToastShown;

    /**
     * Returned by ButterKnife.bind; unbinding sets the bound view fields back to null.
     */
    Unbinder unbinder;

    public BottomSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so ButterKnife.bind(this) below finds the
        // ids among this view's own children.
        inflate(context, R.layout.dialog_read_setting, this);
        setBackgroundColor(Color.TRANSPARENT);
        unbinder = ButterKnife.bind(this);
        // initConfig must run before initViews, which renders the values it reads.
        initConfig();
        initViews();
        // applyTheme runs after initViews so that it colours the checked states already set.
        applyTheme();
        // Listeners are attached last so the setChecked calls made in initViews fire no handlers,
        // which would otherwise call readerView before anyone has set it.
        bindListeners();
    }
    
    /**
     * In night mode, pulls the middle buttons of the line-space row and the page-mode row about
     * 1.4 dp into each neighbour and raises them slightly in Z, so they overlap the buttons beside
     * them and draw on top. Day mode restores zero margins and zero Z. The casts require both
     * buttons to sit directly inside a LinearLayout.
     */
    private void adjustLineSpaceMargins() {
        if (ReadConfig.getInstance().isNightMode()) {
            ((LinearLayout.LayoutParams) mRgMidLineSpace.getLayoutParams()).setMargins(DensityUtil.dp2px(-1.4f), 0, DensityUtil.dp2px(-1.4f), 0);
            mRgMidLineSpace.setTranslationZ(0.1f);

            ((LinearLayout.LayoutParams) mRbCover.getLayoutParams()).setMargins(DensityUtil.dp2px(-1.4f), 0, DensityUtil.dp2px(-1.4f), 0);
            mRbCover.setTranslationZ(0.1f);
        } else {
            ((LinearLayout.LayoutParams) mRgMidLineSpace.getLayoutParams()).setMargins(0, 0, 0, 0);
            mRgMidLineSpace.setTranslationZ(0.0f);

            ((LinearLayout.LayoutParams) mRbCover.getLayoutParams()).setMargins(0, 0, 0, 0);
            mRbCover.setTranslationZ(0.0f);
        }
    }

    /**
     * Repaints backgrounds and text colours for the night-mode flag, read from ReadConfig on each
     * call. It returns early when the root field is null, as after onDetachedFromWindow unbinds.
     * Checked states must already be set, because the default-font box and the page-mode buttons
     * take their final colour from isChecked().
     */
    public void applyTheme() {
        if (mReadSettingLlMenu == null) {
            return;
        }
        Resources res = mReadSettingLlMenu.getResources();
        if (res == null) {
            return;
        }
        boolean isNightMode = ReadConfig.getInstance().isNightMode();
        mReadSettingLlMenu.setBackgroundColor(isNightMode ? res.getColor(R.color.layout_reader_bottom_menu_night_bg_color) : Color.WHITE);
        mTvFontMinus.setBackgroundResource(isNightMode ? R.drawable.shape_btn_read_setting_normal_night : R.drawable.shape_btn_read_setting_normal);
        mTvFont.setBackgroundResource(isNightMode ? R.drawable.shape_btn_read_setting_normal_night : R.drawable.shape_btn_read_setting_normal);
        mTvFontPlus.setBackgroundResource(isNightMode ? R.drawable.shape_btn_read_setting_normal_night : R.drawable.shape_btn_read_setting_normal);
        mRbCover.setBackgroundResource(isNightMode ? R.drawable.selector_btn_read_setting_mid_night : R.drawable.selector_btn_read_setting_center_rect);
        mRbNone.setBackgroundResource(isNightMode ? R.drawable.selector_btn_read_setting_right_round_night : R.drawable.selector_btn_read_setting_right_round);
        mRbScroll.setBackgroundResource(isNightMode ? R.drawable.selector_btn_read_setting_night : R.drawable.selector_btn_read_setting);
        mCbFontDefault.setBackgroundResource(isNightMode ? R.drawable.selector_btn_read_setting_night : R.drawable.selector_btn_read_setting);
        mRbSimulation.setBackgroundResource(isNightMode ? R.drawable.selector_btn_read_setting_left_round_night : R.drawable.selector_btn_read_setting_left_round);

        // Margins and the line-space row also depend on the mode, so they are redone on every
        // repaint, not only at construction.
        adjustLineSpaceMargins();
        updateLineSpaceSelection();

        mTvFontPlus.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvFontMinus.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        // These three colours are provisional: the checks below override the checked button. In
        // day mode the checked colour equals the plain one, so only night mode highlights a
        // selection in blue.
        mRbSimulation.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mRbCover.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mRbNone.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));

        //更新textView颜色
        mTvFontTitle.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvSpaceTitle.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvSlideTitle.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));
        mTvBgColorTitle.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_bottom_setting_text_night_color) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color));

        // defColor is a separate unchecked colour in night mode. Example: in night mode with cover
        // checked, cover turns blue while simulation and none keep the night text colour set
        // above, and an unchecked default box gets defColor.
        int defColor = isNightMode ? getResources().getColor(R.color.reader_dialog_setting_unchecked) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color);
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_setting_checked_blue) : defColor);
        } else {
            mCbFontDefault.setTextColor(defColor);
        }

        if (mRbSimulation.isChecked()) {
            mRbSimulation.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_setting_checked_blue) : defColor);
        }

        if (mRbCover.isChecked()) {
            mRbCover.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_setting_checked_blue) : defColor);
        }

        if (mRbNone.isChecked()) {
            mRbNone.setTextColor(isNightMode ? getResources().getColor(R.color.reader_dialog_setting_checked_blue) : defColor);
        }

    }

    /**
     * Snapshots the persisted settings; called once from the constructor, before any view is
     * filled.
     */
    private void initConfig() {
        readerConfig = ReadConfig.getInstance();
        fontSize = readerConfig.getTextSize();
        fontDefault = readerConfig.isTextDefault();
        pageMode = readerConfig.getReadMode();
        backgroundTheme = readerConfig.getBackground();
    }

    private void initViews() {
        mTvFont.setText(fontSize + "");
        mCbFontDefault.setChecked(fontDefault);
        updatePageModeChecked();
        updateLineSpaceSelection();
        initBackgroundList();
    }

    /**
     * Builds a horizontal strip of eight background swatches. Each drawable's list position is
     * later used directly as an index into BackgroundTheme.values(). The order here must therefore
     * follow that enum's declaration order, and there must be no more swatches than enum
     * constants.
     */
    private void initBackgroundList() {
        Drawable[] bgDrawables = {
                getCornerDrawable(R.drawable.nb_read_corner_bg_8),
                getCornerDrawable(R.drawable.nb_read_corner_bg_1),
                getCornerDrawable(R.drawable.nb_read_corner_bg_2),
                getCornerDrawable(R.drawable.nb_read_corner_bg_3),
                getCornerDrawable(R.drawable.nb_read_corner_bg_4),
                getCornerDrawable(R.drawable.nb_read_corner_bg_5),
                getCornerDrawable(R.drawable.nb_read_corner_bg_6),
                getCornerDrawable(R.drawable.nb_read_corner_bg_7),
        };
        backgroundAdapter = new BackgroundAdapter();
        //初始化RecyclerView及其适配器
        LinearLayoutManager llmVertical = new LinearLayoutManager(getContext());
        llmVertical.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(llmVertical);
        mRecycler.setAdapter(backgroundAdapter);

        //设置数据
        backgroundAdapter.setItems(Arrays.asList(bgDrawables));
        backgroundAdapter.setSelectedStyle(backgroundTheme);
    }

    /**
     * Checks the radio button for the snapshot pageMode; checking one button in a RadioGroup
     * unchecks the others. A null pageMode throws NullPointerException at the switch. A mode with
     * no case leaves the group in its layout state.
     */
    private void updatePageModeChecked() {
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

    //更新行距
    private void updateLineSpaceSelection() {
        if (readerConfig == null) {
            return;
        }
        // String.valueOf yields "1.7", "2.0" or "2.1" for the three values the handlers store, so
        // the cases below line up with them exactly.
        String space = String.valueOf(readerConfig.getTextSpaceTimes());
        switch (space) {
            // Small spacing: in night mode the small button gets a checked icon and a checked
            // background; in day mode its icon stays plain and only the background marks it. After
            // the branch, the other two buttons get plain icons either way.
            case "1.7":
                if (ReadConfig.getInstance().isNightMode()) {
                    setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_checked_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_big);
                setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_mid);

                break;
            // Mid spacing follows the same pattern, with the middle button checked.
            case "2.0":
                if (ReadConfig.getInstance().isNightMode()) {
                    setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_checked_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_checked_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_center);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_big);

                break;
            // Big spacing follows the same pattern, with the left-rounded big button checked.
            case "2.1":
                if (ReadConfig.getInstance().isNightMode()) {
                    setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_checked_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_checked_night);
                } else {
                    setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_left_round);
                }

                setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_mid);

                break;
        }
    }

    /**
     * Tolerates a null button, so icon updates are skipped rather than thrown on a field that
     * unbinding has cleared.
     */
    private void setLineSpaceIcon(ImageButton lineSpaceBtn, int resId) {
        if (lineSpaceBtn == null) {
            return;
        }
        lineSpaceBtn.setImageResource(resId);
    }

    private Drawable getCornerDrawable(int res) {
        return ContextCompat.getDrawable(getContext(), res);
    }

    private void bindListeners() {
        //拦截根布局，防止穿透
        mReadSettingLlMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止点击穿透
            }
        });
        //字体减小
        mTvFontMinus.setOnClickListener(this::onFontMinusClick);
        //字体增大
        mTvFontPlus.setOnClickListener(this::onFontPlusClick);
        //是否选用默认字体
        mCbFontDefault.setOnCheckedChangeListener(this::onFontDefaultChecked);
        //翻页模式改变
        mRgPageMode.setOnCheckedChangeListener(this::onPageModeChecked);
        //行间距改变
        mRgLineSpace.setOnCheckedChangeListener(this::onLineSpaceChecked);
        //背景项点击
        backgroundAdapter.setOnItemClickListener((v, position) -> onBackgroundSelected((View) v, position));

        // The no-op handler still makes the view clickable, so taps on it are consumed.
        mTvMore.setOnClickListener(BottomSettingView::onMoreClick);
    }

    private static void onMoreClick(View view) {
        //点击不做处理
    }

    //字体减小
    private void onFontMinusClick(View v) {
        // Taps less than 100 ms after the last accepted font tap, from either button, are ignored.
        // Otherwise the new size is the size ReadConfig currently reports minus one, not the label
        // text or the fontSize field.
        if (System.currentTimeMillis() - lastFontClickTime < 100) {
            return;
        }
        lastFontClickTime = System.currentTimeMillis();

        // Any manual size change ends default-size mode. Unchecking fires onFontDefaultChecked,
        // which itself resets the box colour and the default flag; the setTextDefault call here
        // sets the flag again.
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
            ReadConfig.getInstance().setTextDefault(false);
        }
        int size = readerConfig.getTextSize() - 1;
        // Moving down always clears the upper-limit flag, so the maximum toast shows again the
        // next time 40 is exceeded.
        isMaxFontToastShown = false;
        // Lower bound: sizes below 10 are refused. Example: at 10, a tap computes 9, shows the
        // toast once, dims minus to half alpha and returns without touching readerView. Further
        // taps at 10 stay silent until plus or the default option clears the flag.
        if (size < 10) {
            if (!isMinFontToastShown) {
                ToastUtil.show(getContext(), "已达到最小字号");
            }
            mTvFontMinus.setAlpha(0.5f);
            isMinFontToastShown = true;
            return;
        }


        // The stored spacing is pushed to readerView before the size, so the view gets both values
        // on every accepted tap.
        readerView.setLineSpace(readerConfig.getTextSpaceTimes());
        // An accepted step down leaves room to grow, so plus returns to full opacity.
        mTvFontPlus.setAlpha(1.0f);
        mTvFont.setText(String.valueOf(size));
        readerView.setTextSize(size);

        // Logs the new size as a string under the "font" event.
        JSONObject props = new JSONObject();
        JsonMapper.put(props, "size", String.valueOf(size));
        ReadStats.logCustom("font", props);
    }

    //字体增大
    private void onFontPlusClick(View v) {
        // Mirror of onFontMinusClick with upper bound 40. Example: at 39 a tap sets 40; the next
        // tap computes 41, shows the maximum toast once, dims plus and returns.
        if (System.currentTimeMillis() - lastFontClickTime < 100) {
            return;
        }
        lastFontClickTime = System.currentTimeMillis();
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
            ReadConfig.getInstance().setTextDefault(false);
        }
        int size = readerConfig.getTextSize() + 1;
        // Moving up clears the lower-limit toast flag.
        isMinFontToastShown = false;
        if (size > 40) {
            if (!isMaxFontToastShown) {
                ToastUtil.show(getContext(), "已达到最大字号");
            }
            mTvFontPlus.setAlpha(0.5f);
            isMaxFontToastShown = true;
            return;
        }

        readerView.setLineSpace(readerConfig.getTextSpaceTimes());
        mTvFontMinus.setAlpha(1.0f);
        mTvFont.setText(String.valueOf(size));
        readerView.setTextSize(size);

        JSONObject props = new JSONObject();
        JsonMapper.put(props, "size", String.valueOf(size));
        ReadStats.logCustom("font", props);
    }

    //使用默认字号
    private void onFontDefaultChecked(CompoundButton buttonView, boolean isChecked) {
        // Runs both for user taps and for the setChecked(false) calls in the font buttons.
        // isTextDefault is read before this handler changes the flag, so it holds the state from
        // before the toggle.
        boolean isNightMode = ReadConfig.getInstance().isNightMode();
        int unCheckColor = isNightMode ? getResources().getColor(R.color.reader_dialog_setting_unchecked) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color);
        boolean isTextDefault = ReadConfig.getInstance().isTextDefault();
        // Checking applies the fixed default size 18 to the label and to readerView. Because 18
        // lies inside the 10 to 40 range, it also restores both buttons to full opacity and clears
        // both toast flags. No ReadConfig size setter is called here.
        if (isChecked) {
            // In night mode the checked box turns blue; in day mode the checked and unchecked
            // colours are the same.
            if (readerConfig.isNightMode()) {
                mCbFontDefault.setTextColor(getResources().getColor(R.color.reader_dialog_setting_checked_blue));
            } else {
                mCbFontDefault.setTextColor(unCheckColor);
            }

            mTvFont.setText(String.valueOf(18));
            readerView.setTextSize(18);
            mTvFontPlus.setAlpha(1.0f);
            mTvFontMinus.setAlpha(1.0f);

            isMinFontToastShown = false;
            isMaxFontToastShown = false;
            ReadConfig.getInstance().setTextDefault(true);
            JSONObject props = new JSONObject();
            JsonMapper.put(props, "size", String.valueOf(18));
            ReadStats.logCustom("font", props);

        } else {
            mCbFontDefault.setTextColor(unCheckColor);
            ReadConfig.getInstance().setTextDefault(false);
        }
        // Spacing is pushed only when default mode was off before this call. Example: when a font
        // button unchecks the box while ReadConfig still says default, nothing is pushed here, and
        // the font handler pushes spacing itself once the new size is accepted.
        if (!isTextDefault)
            readerView.setLineSpace(readerConfig.getTextSpaceTimes());
    }

    //更改翻页模式
    private void onPageModeChecked(RadioGroup group, int checkedId) {
        // Maps the checked button id to a ReadMode, recolours the simulation, cover and none
        // buttons, applies the mode to readerView and logs it. pageStyle starts at 1, and only the
        // simulation, cover and none branches set it (to 1, 2 and 3). Slide, scroll and unmatched
        // ids are therefore logged as 1, and an unmatched id falls back to SIMULATION.
        ReadMode mode = null;
        int unCheckColor = ReadConfig.getInstance().isNightMode() ? getResources().getColor(R.color.reader_dialog_setting_unchecked) : getResources().getColor(R.color.reader_dialog_bottom_setting_text_sun_color);
        int pageStyle = 1;
        switch (checkedId) {
            case R.id.read_setting_rb_simulation:
                // The checked button turns blue only in night mode; in day mode its colour equals
                // unCheckColor.
                if (readerConfig.isNightMode()) {
                    mRbSimulation.setTextColor(getResources().getColor(R.color.reader_dialog_setting_checked_blue));
                } else {
                    mRbSimulation.setTextColor(unCheckColor);
                }
                mRbCover.setTextColor(unCheckColor);
                mRbNone.setTextColor(unCheckColor);
                mode = ReadMode.SIMULATION;
                pageStyle = 1;
                break;

            case R.id.read_setting_rb_cover:
                if (readerConfig.isNightMode()) {
                    mRbCover.setTextColor(getResources().getColor(R.color.reader_dialog_setting_checked_blue));
                } else {
                    mRbCover.setTextColor(unCheckColor);
                }
                mRbSimulation.setTextColor(unCheckColor);
                mRbNone.setTextColor(unCheckColor);
                mode = ReadMode.COVER;
                pageStyle = 2;
                break;
            // The slide and scroll branches change no text colours, so the three coloured buttons
            // keep whatever colour they last had.
            case R.id.read_setting_rb_slide:
                mode = ReadMode.SLIDE;
                break;
            case R.id.read_setting_rb_none:
                if (readerConfig.isNightMode()) {
                    mRbNone.setTextColor(getResources().getColor(R.color.reader_dialog_setting_checked_blue));
                } else {
                    mRbNone.setTextColor(unCheckColor);
                }
                mRbCover.setTextColor(unCheckColor);
                mRbSimulation.setTextColor(unCheckColor);
                mode = ReadMode.NONE;
                pageStyle = 3;
                break;

            case R.id.read_setting_rb_scroll:
                mode = ReadMode.SCROLL;
                break;
            default:
                mode = ReadMode.SIMULATION;
        }

        // The mode goes to readerView only; this method updates neither ReadConfig nor the
        // pageMode field.
        readerView.setPageMode(mode);

        JSONObject props = new JSONObject();
        JsonMapper.put(props, "type", String.valueOf(pageStyle));
        ReadStats.logCustom("pagestyle", props);
    }

    //改变行距
    private void onLineSpaceChecked(RadioGroup group, int checkedId) {
        // Maps each line-space id to its multiplier (big 2.1, mid 2.0, small 1.7), applies it to
        // readerView and stores it in ReadConfig; any other id changes nothing.
        switch (checkedId) {
            case R.id.read_setting_line_space_big_rb:
                readerView.setLineSpace(2.1f);
                readerConfig.setTextSpaceTimes(2.1f);
                break;
            case R.id.read_setting_line_space_mid_rb:
                readerView.setLineSpace(2.0f);
                readerConfig.setTextSpaceTimes(2.0f);
                break;
            case R.id.read_setting_line_space_small_rb:
                readerView.setLineSpace(1.7f);
                readerConfig.setTextSpaceTimes(1.7f);
                break;
        }

    }

    //改变背景
    private void onBackgroundSelected(View v, int position) {
        // Logs the tapped position and the night-mode flag, as "1" or "0", before anything
        // changes, so the logged mode is the one in effect at the tap.
        JSONObject props = new JSONObject();
        JsonMapper.put(props, "type", String.valueOf(position));
        JsonMapper.put(props, "mode", ReadConfig.getInstance().isNightMode() ? "1" : "0");
        ReadStats.logCustom("background", props);

        // position indexes BackgroundTheme.values() directly; a position outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        readerConfig.setBackground(BackgroundTheme.values()[position]);
        ReadConfig.getInstance().setNightMode(true);
        if (menuListener != null) {
            menuListener.onNightModeChanged(false);
        }
        // Repaints the reader once the theme and mode have been stored.
        readerView.refreshBackground();
    }

    /**
     * ButterKnife wires the three line-space ImageButtons to this handler. Each branch stores the
     * multiplier in readerView and ReadConfig, and restyles the row exactly as
     * updateLineSpaceSelection does for the same value. It then logs a spacing code: 1 for big, 2
     * for mid, 3 for small. Icons or values changed here must be changed there too.
     */
    @OnClick({R.id.read_setting_line_space_big_rb, R.id.read_setting_line_space_mid_rb, R.id.read_setting_line_space_small_rb})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.read_setting_line_space_big_rb:
                readerView.setLineSpace(2.1f);
                readerConfig.setTextSpaceTimes(2.1f);

                if (ReadConfig.getInstance().isNightMode()) {
                    setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_checked_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_checked_night);
                } else {
                    setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_big);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_left_round);
                }

                setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_mid);

                ReadStats.logSpacing(1);
                break;
            case R.id.read_setting_line_space_mid_rb:
                readerView.setLineSpace(2.0f);
                readerConfig.setTextSpaceTimes(2.0f);

                if (ReadConfig.getInstance().isNightMode()) {
                    setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_checked_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_checked_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_mid);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_normal);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_checked_center);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_big);

                ReadStats.logSpacing(2);
                break;
            case R.id.read_setting_line_space_small_rb:
                readerView.setLineSpace(1.7f);
                readerConfig.setTextSpaceTimes(1.7f);

                if (ReadConfig.getInstance().isNightMode()) {
                    setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_checked_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked_night);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_mid_normal_night);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal_night);
                } else {
                    setLineSpaceIcon(mRgSmallLineSpace, R.drawable.reader_line_space_small);
                    mRgSmallLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_right_round_checked);
                    mRgMidLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_center_rect_normal);
                    mRgBigLineSpace.setBackgroundResource(R.drawable.shape_btn_read_setting_left_round_normal);
                }

                setLineSpaceIcon(mRgBigLineSpace, R.drawable.reader_line_space_big);
                setLineSpaceIcon(mRgMidLineSpace, R.drawable.reader_line_space_mid);

                ReadStats.logSpacing(3);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding sets the bound view fields to null, which applyTheme checks before repainting.
        // Binding happens only in the constructor, so a re-attached instance keeps those fields
        // null.
        super.onDetachedFromWindow();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * May be left unset; onBackgroundSelected checks for null before calling it.
     */
    public void setListener(ReaderMenuView.OnDialogMenuCallBackListener listener) {
        this.menuListener = listener;
    }

    public ReaderView getmReaderView() {
        return readerView;
    }

    /**
     * Supplies the view that every handler drives; replacing it does not re-send the current
     * settings to the new view.
     */
    public void setmReaderView(ReaderView mReaderView) {
        this.readerView = mReaderView;
    }
}
