package com.dramebex.reader.settings;

import com.dramebex.reader.util.DensityUtils;
import com.dramebex.reader.util.PrefsStore;
import obnerel.li.AppContextProvider;

/**
 * Process-wide reader settings. Values marked with a "shared_" or "bobo_" key are persisted
 * through PrefsStore. Paddings, page gap, animation durations and the bar and volume-key flags
 * live only in memory and reset on restart.
 */
public class ReadConfig {
    private int textSize = -1;
    private float textSpace;
    private float textSpaceTimes;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int paddingInner = 0;
    private int[] paddings;
    private int pageGap;
    private int[] animDurations;
    private int firstGuideKey = 0;
    private boolean statusBarHidden = false;
    private boolean navBarHidden = false;

    private boolean volumeKeyPaging = true;

    private long timestamp = 0;

    private static volatile ReadConfig instance = null;
    private PrefsStore prefs;

    private ReadConfig() {
        animDurations = new int[]{60, 30};
        textSize = -1;
        textSpace = 2.0f;
        textSpaceTimes = 2.0f;
        prefs = PrefsStore.getInstance();

        // Defaults in dp: the first and third padding entries are 15, the second and fourth are
        // 28.
        int _45 = DensityUtils.dipToPx(AppContextProvider.getContext(), 28);
        int _30_Inner = DensityUtils.dipToPx(AppContextProvider.getContext(), 15);
        paddings = new int[]{_30_Inner, _45, _30_Inner, _45};
    }

    /**
     * Double-checked locking. It is correct only because instance is volatile.
     */
    public static ReadConfig getInstance() {
        if (null == instance) {
            synchronized (ReadConfig.class) {
                if (null == instance) {
                    instance = new ReadConfig();
                }
            }
        }
        return instance;
    }

    public void setBackground(BackgroundTheme theme) {
        prefs.putInt("shared_read_bg", theme.ordinal());
    }

    public void setBrightness(int brightness) {
        prefs.putInt("shared_read_brightness", brightness);
    }

    public void setBrightnessAuto(boolean isBrightnessAuto) {
        prefs.putBoolean("shared_read_is_brightness_auto", isBrightnessAuto);
    }

    public void setNightBrightness(int brightness) {
        prefs.putInt("shared_read_brightness_night", brightness);
    }

    public int getNightBrightness() {
        // Night brightness defaults to 96 until set; day brightness defaults to 40.
        return prefs.getInt("shared_read_brightness_night", 96);
    }

    public void setTextDefault(boolean textDefault) {
        prefs.putBoolean("shared_read_text_default", textDefault);
    }

    public void setReadMode(ReadMode readMode) {
        prefs.putInt("shared_read_mode", readMode.ordinal());
    }

    public void setNightMode(boolean isNightMode) {
        prefs.putBoolean("shared_night_mode", isNightMode);
    }

    public boolean isNightMode() {
        return prefs.getBoolean("shared_night_mode", false);
    }

    public int getBrightness() {
        return prefs.getInt("shared_read_brightness", 40);
    }

    public boolean isBrightnessAuto() {
        return prefs.getBoolean("shared_read_is_brightness_auto", true);
    }

    public void setNightBrightnessAuto(boolean isNightBrightnessAuto) {
        prefs.putBoolean("shared_read_is_night_brightness_auto", isNightBrightnessAuto);
    }

    public boolean isNightBrightnessAuto() {
        return prefs.getBoolean("shared_read_is_night_brightness_auto", true);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        prefs.putInt("bobo_read_text_size", textSize);
    }

    /**
     * 文字大小。
     * dp单位的
     */
    public int getTextSize() {
        // -1 means not loaded yet. A stored value of -1 would be re-read on every call.
        if (this.textSize != -1) {
            return this.textSize;
        }
        this.textSize = prefs.getInt("bobo_read_text_size", 18);
        return this.textSize;
    }

    /**
     * 行距，单位为px。
     */
    public int getTextSpacePx() {
        // The line gap is (factor - 1) times the text height. For example, 18dp at density 2 gives
        // 36px, and the default factor 2.0 adds 36px. A factor below 1 yields a negative gap.
        int textSizePx = DensityUtils.dipToPx(AppContextProvider.getContext(), getTextSize());

        // The textSpace field is only the fallback when nothing was saved. The stored value wins.
        float f = prefs.getFloat("shared_read_text_space", textSpace);
        return (int) ((f - 1) * textSizePx);
    }

    public float getTextSpaceTimes() {
        return prefs.getFloat("shared_read_text_space_times", textSpaceTimes);
    }

    public void setTextSpaceTimes(float textSpaceTimes) {

        this.textSpaceTimes = textSpaceTimes;
        prefs.putFloat("shared_read_text_space_times", this.textSpaceTimes);
    }

    public void setTextSpace(float textSpace) {
        this.textSpace = textSpace;
        prefs.putFloat("shared_read_text_space", this.textSpace);
    }

    public boolean isTextDefault() {
        return prefs.getBoolean("shared_read_text_default", false);
    }

    public ReadMode getReadMode() {
        int ordinal = prefs.getInt("shared_read_mode", ReadMode.COVER.ordinal());
        // A saved ordinal outside the enum range throws ArrayIndexOutOfBoundsException.
        return ReadMode.values()[ordinal];
    }

    public BackgroundTheme getBackground() {
        int ordinal = prefs.getInt("shared_read_bg", BackgroundTheme.BG_7.ordinal());
        return BackgroundTheme.values()[ordinal];
    }

    /**
     * Returns the internal array itself, so changes made by the caller alter the config directly.
     */
    public int[] getPaddings() {
        return paddings;
    }

    public void setPaddings(int[] paddings) {
        this.paddings = paddings;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingInner(int paddingInner) {
        this.paddingInner = paddingInner;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** How long a finished reward video keeps the reader free of ads, in ms. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setPageGap(int pageGap) {
        this.pageGap = pageGap;
    }


    public int getTitleSize() {
        // The title size is 0.3 of the text size in dp. For example, 18 gives 5.4dp.
        return obnerel.li.tool.view.ScreenUtils.dpToPx(AppContextProvider.getContext(), getTextSize() * 0.3f);
    }


    public long getAutoFlipDelay() {
        // 60 * 1000 = 60000.
        return 60 * 1000;
    }

    public int[] getAnimDurations() {
        return animDurations;
    }

    public void setAnimDurations(int[] animDurations) {
        this.animDurations = animDurations;
    }

    public void setFirstGuideKey(int key) {
        prefs.putInt("shared_read_first_guide_key", key);
        this.firstGuideKey = key;
    }

    private int loadFirstGuideKey() {
        // 0 means the guide has not been recorded. Only a non-zero key is cached, so 0 keeps
        // re-reading prefs.
        if (firstGuideKey == 0) {
            firstGuideKey = prefs.getInt("shared_read_first_guide_key", 0);
        }
        return firstGuideKey;
    }

    public boolean isFirstGuide() {
        return loadFirstGuideKey() == 0;
    }

    public void setStatusBarHidden(boolean statusBarHidden) {
        this.statusBarHidden = statusBarHidden;
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public void setNavBarHidden(boolean navBarHidden) {
        this.navBarHidden = navBarHidden;
    }

    public boolean isNavBarHidden() {
        return navBarHidden;
    }

    public boolean isVolumeKeyPaging() {
        return volumeKeyPaging;
    }

    public void setVolumeKeyPaging(boolean volumeKeyPaging) {
        this.volumeKeyPaging = volumeKeyPaging;
    }
}
