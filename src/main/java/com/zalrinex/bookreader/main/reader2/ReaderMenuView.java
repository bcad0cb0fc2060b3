/*
 * Inflates the menu layout, wires each button to one call on the Listener and keeps the seek bar,
 * the chapter name and its own copy of the chapter list in step. The host feeds it state through
 * setMaxProgress, setChapterList, setReaderProgress and setReaderResolve, and every action goes
 * back out through the listener. With no listener set, taps change nothing but the shown chapter
 * name. Colours come from ReadConfig's night flag, which is read each time applyTheme runs.
 */
package com.zalrinex.bookreader.main.reader2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.widget.ReadPosition;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's bottom menu: previous / next chapter and a chapter seek bar, then the chapter list,
 * night mode, the settings panel and the brightness panel.
 */
public class ReaderMenuView extends FrameLayout {

    /** Hears a change of night mode (fromUser: the page is redrawn). */
    public interface OnDialogMenuCallBackListener {
        void onNightModeChanged(boolean fromUser);
    }

    /** Hears the menu's buttons. */
    public interface Listener extends OnDialogMenuCallBackListener {
        /** Opens the chapter list. */
        void adjustTextSize();

        /** Opens the settings panel. */
        void adjustTextSizeTheme();

        /** Opens the brightness panel. */
        void registerHomeKeyReceiver();

        void jumpToChapter(int position);
    }

    private final View root;
    private final TextView preView, nextView, chapterView, categoryView, nightView, settingView, brightnessView;
    private final SeekBar seekBar;
    private Listener listener;
    /**
     * When set, the chapter-step buttons count from its chapter index instead of from the seek
     * bar's progress.
     */
    private ReadPosition resolve;
    /**
     * Starts empty, so chapter names read blank until setChapterList is called.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();

    public ReaderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_reader_menu, this);
        root = findViewById(R.id.menu_ll_root);
        preView = findViewById(R.id.menu_tv_pre_chapter);
        nextView = findViewById(R.id.menu_tv_next_chapter);
        chapterView = findViewById(R.id.menu_tv_chapter_name);
        seekBar = findViewById(R.id.menu_sb_chapter);
        categoryView = findViewById(R.id.menu_tv_category);
        nightView = findViewById(R.id.menu_tv_night);
        settingView = findViewById(R.id.menu_tv_setting);
        brightnessView = findViewById(R.id.menu_tv_brightness);
        // An empty click handler makes the menu's background consume taps, so they do not fall
        // through to the page under the menu.
        root.setOnClickListener(v -> { });
        preView.setOnClickListener(v -> jumpBy(-1));
        nextView.setOnClickListener(v -> jumpBy(1));
        categoryView.setOnClickListener(v -> {
            if (listener != null) listener.adjustTextSize();
        });
        nightView.setOnClickListener(v -> {
            if (listener != null) listener.onNightModeChanged(true);
        });
        settingView.setOnClickListener(v -> {
            if (listener != null) listener.adjustTextSizeTheme();
        });
        brightnessView.setOnClickListener(v -> {
            if (listener != null) listener.registerHomeKeyReceiver();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs both on drags and on setProgress, so the name follows the thumb without
                // loading anything.
                showChapterName(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The jump waits for the finger to lift, so dragging across many chapters asks for
                // only one.
                if (listener != null) {
                    listener.jumpToChapter(bar.getProgress());
                }
            }
        });
        applyTheme();
    }

    private void jumpBy(int step) {
        // At chapter 0 the previous button gives -1, which is ignored. With max 9 at chapter 9 the
        // next button gives 10, which is ignored too.
        int target = (resolve == null ? seekBar.getProgress() : resolve.getChapterIndex()) + step;
        if (listener != null && target >= 0 && target <= seekBar.getMax()) {
            listener.jumpToChapter(target);
        }
    }

    private void showChapterName(int index) {
        // An index outside the copied list, including any index while the list is empty, shows a
        // blank name instead of throwing.
        chapterView.setText(index >= 0 && index < chapters.size() ? chapters.get(index).getChapterName() : "");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The colours come from ReadConfig, so ReadConfig must already hold the new mode when this is
     * called.
     */
    public void setNightMode(boolean nightMode) {
        applyTheme();
    }

    public void setReaderResolve(ReadPosition resolve) {
        this.resolve = resolve;
    }

    public void setReaderProgress(int chapter) {
        // The name is also set directly because SeekBar skips its change callback when the
        // progress does not change.
        seekBar.setProgress(chapter);
        showChapterName(chapter);
    }

    public void setMaxProgress(int max) {
        // This value is both the bar's range and the highest chapter index jumpBy will accept.
        seekBar.setMax(max);
    }

    public void setChapterList(List<BookChapterBean> chapters) {
        // Copies the list, so later changes to the caller's list are not seen here. A null list
        // throws.
        this.chapters = new ArrayList<>(chapters);
    }

    /** Colours the menu for the current day or night mode. */
    public void applyTheme() {
        boolean night = ReadConfig.getInstance().isNightMode();
        root.setBackgroundColor(night ? getResources().getColor(R.color.layout_reader_bottom_menu_night_bg_color) : Color.WHITE);
        int text = getResources().getColor(night ? R.color.layout_reader_drawer_night_text_color : R.color.nb_text_default);
        for (TextView view : new TextView[]{preView, nextView, chapterView, categoryView, nightView, settingView, brightnessView}) {
            view.setTextColor(text);
        }
        // The night button names the mode it switches to, so it reads "day" while night mode is
        // on.
        nightView.setText(night ? R.string.read_menu_day : R.string.read_menu_night);
    }
}
