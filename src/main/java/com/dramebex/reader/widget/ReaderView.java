package com.dramebex.reader.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.view.ViewGroup;

import com.dramebex.reader.PageTurnResult;
import com.dramebex.reader.b.ChapterCache;
import com.dramebex.reader.settings.BackgroundTheme;
import com.dramebex.reader.settings.ReadConfig;
import com.dramebex.reader.settings.ReadMode;
import com.dramebex.reader.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The page engine: lays the current chapter out in pages of the view's size with the reader
 * settings (StaticLayout), draws the page with the chapter name and the progress, and turns pages
 * on taps (left third back, right third on, the middle opens the menu). Page 0 of chapter 0 is the
 * cover view when one is set. Chapters are fetched through the adapter on a worker thread; every
 * callback runs on the main thread. The settings setters store their value in ReadConfig.
 */
public class ReaderView extends View {

    /** Page backgrounds by BackgroundTheme ordinal; night mode draws on NIGHT_BG. */
    private static final int[] BACKGROUNDS = {0xFFFFFFFF, 0xFFF5EFDC, 0xFFE3EEDA, 0xFFDCE6EF,
            0xFFF2E1E4, 0xFFE6DFCF, 0xFFD6D6D6, 0xFFF7F1E3};
    private static final int NIGHT_BG = 0xFF1C1C1C;
    /** The page index that opens a chapter at its last page. */
    public static final int LAST_PAGE = -1;

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ReadConfig config = ReadConfig.getInstance();

    private ChapterAdapter adapter;
    private ReaderManager manager;
    private PageChangedCallback pageCallback;
    private ReaderTouchListener touchListener;
    private ReaderAdHost adHost;
    private View coverView;
    /** The chapter-end page after the text: the host's recommended book, when it has one. */
    private View endView;

    private float lineSpace;
    private boolean nightMode;
    private BackgroundTheme background;

    /** The chapter on screen: its index, name, text laid out, and the first line of each page. */
    private int chapter = -1;
    private String chapterName = "";
    private CharSequence chapterText;
    private StaticLayout layout;
    private final List<Integer> pageLines = new ArrayList<>();
    private int loading = -1;
    /** The chapter and page last asked for, shown once the chapter is laid out. */
    private int requested = -1;
    private int pendingPage;
    private int downX;
    /** While a page turn plays: the page turned away, how far it has gone (0 to 1), and which way. */
    private Bitmap leaving;
    private float shift;
    private boolean forward;
    private ValueAnimator turnAnimator;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineSpace = config.getTextSpaceTimes();
        nightMode = config.isNightMode();
        background = config.getBackground();
        infoPaint.setTextSize(DensityUtils.dipToPx(context, 12));
    }

    /**
     * Gives the reader its chapters and their texts. K is a chapter, T its content: loadContent(K)
     * fetches the content (off the main thread), getKey(K) is the chapter's cache key, getName(K)
     * its name, getText(T) the text.
     */
    public static abstract class ChapterAdapter<K, T> {
        private List<K> chapters = new ArrayList<>();

        public abstract T loadContent(K chapter);

        public abstract String getKey(K chapter);

        public abstract String getName(K chapter);

        public abstract String getText(T content);

        public void setChapters(List<K> chapters) {
            this.chapters = new ArrayList<>(chapters);
        }

        public List<K> getChapters() {
            return chapters;
        }
    }

    /** The reader's position and loads: the cache, the position, and the watcher. */
    public static class ReaderManager {
        private final ChapterCache cache = new ChapterCache();
        private final ReadPosition resolve = new ReadPosition();
        private ReaderWatcher watcher;
        private ReaderView view;
        private int[] pending;

        public ChapterCache getCache() {
            return cache;
        }

        public ReadPosition getReadPosition() {
            return resolve;
        }

        public void setWatcher(ReaderWatcher watcher) {
            this.watcher = watcher;
        }

        /** Goes to the page of the chapter (LAST_PAGE for its last page). */
        public void goTo(int chapter, int page) {
            if (view == null) {
                pending = new int[]{chapter, page};
            } else {
                view.open(chapter, page);
            }
        }
    }

    public void setReaderManager(ReaderManager manager) {
        this.manager = manager;
        manager.view = this;
        if (manager.pending != null) {
            open(manager.pending[0], manager.pending[1]);
            manager.pending = null;
        }
    }

    public ReaderManager getReaderManager() {
        return manager;
    }

    public void setAdapter(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPageChangedCallback(PageChangedCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public void setTouchListener(ReaderTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setReaderAdListener(ReaderAdHost adHost) {
        this.adHost = adHost;
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
        invalidate();
    }

    public void setPageStyle(BackgroundTheme background) {
        this.background = background;
        invalidate();
    }

    public void refreshBackground() {
        setPageStyle(config.getBackground());
    }

    public void setNightMode(boolean nightMode) {
        config.setNightMode(nightMode);
        this.nightMode = nightMode;
        invalidate();
    }

    public void setPageMode(ReadMode mode) {
        config.setReadMode(mode);
        invalidate();
    }

    /** The line height as a factor of the text size (2.0 leaves one text height between lines). */
    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        config.setTextSpaceTimes(lineSpace);
        relayout();
    }

    /** The text size in dp. */
    public void setTextSize(int size) {
        config.setTextSize(size);
        relayout();
    }

    public void redraw() {
        invalidate();
    }

    public void b() {
        invalidate();
    }

    /** Lays the current chapter out again and redraws it. */
    public void relayoutChapter() {
        relayout();
    }

    /** Lays out again after the in-page ads changed. */
    public void onAdsChanged() {
        relayout();
    }

    // ---- loading and layout ----

    private List chapters() {
        return adapter == null ? new ArrayList() : adapter.getChapters();
    }

    /**
     * Shows the page of the chapter, fetching the chapter first when it is not the one on screen. A
     * chapter past the list's end (a saved position in a shorter list) opens the last one.
     */
    void open(int chapterIndex, final int page) {
        final List list = chapters();
        final int index = Math.min(chapterIndex, list.size() - 1);
        if (index < 0) {
            return;
        }
        manager.resolve.chapterCount = list.size();
        requested = index;
        pendingPage = page;
        if (index == chapter && layout != null) {
            show(page);
            return;
        }
        final Object item = list.get(index);
        final String key = adapter.getKey(item);
        Object cached = manager.cache.get(key);
        if (cached != null) {
            setChapter(index, adapter.getName(item), adapter.getText(cached), page);
            return;
        }
        loading = index;
        if (manager.watcher != null) {
            manager.watcher.onChapterLoading(true, index);
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Object content = null;
                try {
                    content = adapter.loadContent(item);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                final Object loaded = content;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(index, item, loaded, page);
                    }
                });
                if (loaded != null) {
                    preload(list, index);
                }
            }
        });
    }

    /** Fetches the chapters after the loaded one into the cache (on the loader thread). */
    private void preload(List list, int index) {
        for (int n = index + 1; n <= index + manager.cache.getPreloadCount() && n < list.size(); n++) {
            String key = adapter.getKey(list.get(n));
            if (manager.cache.get(key) == null) {
                try {
                    manager.cache.put(key, adapter.loadContent(list.get(n)));
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void onLoaded(int index, Object item, Object content, int page) {
        if (loading == index) {
            loading = -1;
        }
        if (content == null || adapter.getText(content) == null) {
            if (manager.watcher != null) {
                manager.watcher.onChapterLoadFailed(true, index);
            }
            if (pageCallback != null) {
                pageCallback.onNextPage(PageTurnResult.LOAD_FAILURE);
            }
            return;
        }
        manager.cache.put(adapter.getKey(item), content);
        setChapter(index, adapter.getName(item), adapter.getText(content), page);
        if (manager.watcher != null) {
            manager.watcher.onChapterLoaded(true, index);
        }
    }

    private void setChapter(int index, String name, String body, int page) {
        chapter = index;
        chapterName = name == null ? "" : name;
        SpannableStringBuilder text = new SpannableStringBuilder(chapterName);
        text.setSpan(new RelativeSizeSpan(1.4f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("\n").append(body.replace("\r", ""));
        chapterText = text;
        layout = null;
        pendingPage = page;
        endView = adHost == null ? null : adHost.buildRecommendView();
        addSmallAd();
        relayout();
        if (pageCallback != null) {
            pageCallback.onNextPage(PageTurnResult.LOAD_SUCCESS);
        }
    }

    /**
     * Splits the chapter into pages for the view's size and settings and shows the page that holds
     * the place: the character at which the last turn or jump opened a page. A re-layout keeps it.
     */
    private void relayout() {
        if (chapterText == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        boolean first = layout == null;
        int keep = manager.resolve.position;
        int[] pad = paddings();
        int width = getWidth() - pad[0] - pad[2];
        int height = getHeight() - pad[1] - pad[3];
        float size = DensityUtils.dipToPx(getContext(), config.getTextSize());
        textPaint.setTextSize(size);
        layout = new StaticLayout(chapterText, textPaint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL,
                1f, Math.max(0f, (lineSpace - 1f) * size), false);
        pageLines.clear();
        int top = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (line == 0 || layout.getLineBottom(line) - top > height) {
                pageLines.add(line);
                top = layout.getLineTop(line);
            }
        }
        if (first) {
            show(pendingPage);
        } else if (manager.resolve.page < coverPages()) {
            show(manager.resolve.page);
        } else {
            int line = layout.getLineForOffset(keep + chapterName.length() + 1);
            int p = 0;
            while (p + 1 < pageLines.size() && pageLines.get(p + 1) <= line) {
                p++;
            }
            show(p + coverPages());
            manager.resolve.position = keep;
        }
    }

    /** The settings' paddings, with the top and bottom from the ad host's page margins when there is a host. */
    private int[] paddings() {
        int[] pad = config.getPaddings();
        return adHost == null ? pad : new int[]{pad[0], adHost.getPageMarginTop(), pad[2], adHost.getPageMarginBottom()};
    }

    private int coverPages() {
        return chapter == 0 && coverView != null ? 1 : 0;
    }

    private int pageCount() {
        return pageLines.size() + coverPages() + (endView == null ? 0 : 1);
    }

    /** The chapter-end page's content when the touch falls on it (on that page only), else null. */
    private View endContentAt(MotionEvent event) {
        if (endView == null || manager == null || manager.resolve.page != pageCount() - 1) {
            return null;
        }
        View content = laidOut(endView) instanceof ViewGroup && ((ViewGroup) endView).getChildCount() > 0
                ? ((ViewGroup) endView).getChildAt(0) : endView;
        return event.getY() >= content.getTop() && event.getY() < content.getBottom() ? endView : null;
    }

    /** Moves to the page of the current chapter and tells the watchers. */
    private void show(int page) {
        ReadPosition resolve = manager.resolve;
        int count = pageCount();
        int p = page == LAST_PAGE || page >= count ? count - 1 : page;
        p = Math.max(p, 0);
        boolean moved = resolve.chapter != chapter || resolve.page != p;
        resolve.chapter = chapter;
        resolve.page = p;
        resolve.pageCount = count;
        int line = p - coverPages();
        resolve.position = layout == null || line < 0 || line >= pageLines.size() ? 0
                : Math.max(0, layout.getLineStart(pageLines.get(line)) - chapterName.length() - 1);
        invalidate();
        if (manager.watcher != null && layout != null) {
            if (moved) {
                manager.watcher.onPageChanged(p);
            }
            manager.watcher.onPositionChanged(chapter, p);
        }
        showBanner(resolve.adAllowed);
    }

    /** The chapter-end page's small ad, under the recommended book, while in-page ads are allowed. */
    private void addSmallAd() {
        View smallAd = adHost == null || manager == null || !manager.resolve.adAllowed || !adHost.isAdAllowed()
                ? null : adHost.getSmallAdView();
        if (smallAd == null) {
            return;
        }
        if (endView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) endView).addView(smallAd, params);
        } else {
            endView = smallAd;
        }
    }

    /** A page shown: the screen's banner shows while in-page ads are allowed, else it hides. */
    private void showBanner(boolean adAllowed) {
        if (adHost == null) {
            return;
        }
        if (adAllowed) {
            adHost.onPageVisible();
        } else if (adHost.getSecondaryContainer() != null) {
            adHost.getSecondaryContainer().setVisibility(GONE);
        }
    }

    // ---- turning ----

    /** Turns one page forward or back, into the next or previous chapter at its ends. */
    public void turn(boolean next) {
        if (pageCallback == null || manager == null) {
            return;
        }
        if (loading >= 0 || layout == null) {
            if (loading < 0 && requested >= 0) {
                open(requested, pendingPage);
            }
            report(next, PageTurnResult.DOWNLOADING);
            return;
        }
        ReadPosition resolve = manager.resolve;
        if (next && resolve.page + 1 < pageCount()) {
            animateTurn(true);
            show(resolve.page + 1);
            report(true, PageTurnResult.LOAD_SUCCESS);
        } else if (!next && resolve.page > 0) {
            animateTurn(false);
            show(resolve.page - 1);
            report(false, PageTurnResult.LOAD_SUCCESS);
        } else if (next && chapter + 1 >= chapters().size()) {
            report(true, PageTurnResult.NO_NEXT_CHAPTER);
        } else if (!next && chapter <= 0) {
            report(false, PageTurnResult.NO_PREV_CHAPTER);
        } else {
            open(chapter + (next ? 1 : -1), next ? 0 : LAST_PAGE);
        }
    }

    /** Plays the turn of the page mode (none for NONE): the page on screen goes, the next one comes. */
    private void animateTurn(boolean next) {
        if (config.getReadMode() == ReadMode.NONE || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (turnAnimator != null) {
            turnAnimator.cancel();
        }
        leaving = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawPage(new Canvas(leaving));
        forward = next;
        shift = 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
        animator.addUpdateListener(animation -> {
            shift = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                leaving = null;
                invalidate();
            }
        });
        turnAnimator = animator;
        animator.start();
    }

    private void report(boolean next, PageTurnResult status) {
        if (next) {
            pageCallback.onNextPage(status);
        } else {
            pageCallback.onPreviousPage(status);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (touchListener != null && !touchListener.shouldHandleTap()) {
            return true;
        }
        int width = Math.max(getWidth(), getMeasuredWidth());
        float x = event.getX();
        if (Math.abs(x - downX) > width / 6f) {
            turn(x < downX);
        } else if (x > width * 2 / 3f) {
            turn(true);
        } else if (x < width / 3f) {
            turn(false);
        } else if (endContentAt(event) != null) {
            endView.dispatchTouchEvent(event);
        } else if (touchListener != null) {
            touchListener.onMenuTap();
        }
        return true;
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    /**
     * The page, or during a turn: SLIDE moves both pages sideways, SCROLL both upwards or
     * downwards, COVER and SIMULATION move the page turned away off over the next one.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (leaving == null) {
            drawPage(canvas);
            return;
        }
        ReadMode mode = config.getReadMode();
        boolean vertical = mode == ReadMode.SCROLL;
        int sign = forward ? -1 : 1;
        float dx = vertical ? 0 : sign * shift * getWidth();
        float dy = vertical ? sign * shift * getHeight() : 0;
        if (mode == ReadMode.SLIDE || vertical) {
            canvas.save();
            canvas.translate(dx - (vertical ? 0 : sign * getWidth()), dy - (vertical ? sign * getHeight() : 0));
            drawPage(canvas);
            canvas.restore();
        } else {
            drawPage(canvas);
        }
        canvas.drawBitmap(leaving, dx, dy, null);
    }

    private void drawPage(Canvas canvas) {
        canvas.drawColor(nightMode ? NIGHT_BG : BACKGROUNDS[background.ordinal() % BACKGROUNDS.length]);
        int textColor = nightMode ? 0xFF8A8A8A : 0xFF2B2B2B;
        ReadPosition resolve = manager == null ? null : manager.resolve;
        if (resolve == null || layout == null) {
            return;
        }
        if (resolve.page < coverPages()) {
            drawView(coverView, canvas);
            return;
        }
        int[] pad = paddings();
        int index = resolve.page - coverPages();
        if (index >= pageLines.size()) {
            if (endView != null) {
                drawView(endView, canvas);
            }
            return;
        }
        int first = pageLines.get(index);
        int last = index + 1 < pageLines.size() ? pageLines.get(index + 1) : layout.getLineCount();
        int top = layout.getLineTop(first);
        textPaint.setColor(textColor);
        canvas.save();
        canvas.translate(pad[0], pad[1]);
        canvas.clipRect(0, 0, layout.getWidth(), layout.getLineTop(last) - top);
        canvas.translate(0, -top);
        layout.draw(canvas);
        canvas.restore();

        infoPaint.setColor(textColor);
        float infoSize = infoPaint.getTextSize();
        canvas.drawText(chapterName, pad[0], pad[1] / 2f + infoSize / 2f, infoPaint);
        String pages = (index + 1) + "/" + pageLines.size();
        String percent = resolve.getPercent() + "%";
        float y = getHeight() - pad[3] / 2f + infoSize / 2f;
        canvas.drawText(percent, pad[0], y, infoPaint);
        canvas.drawText(pages, getWidth() - pad[2] - infoPaint.measureText(pages), y, infoPaint);
    }

    private void drawView(View view, Canvas canvas) {
        laidOut(view).draw(canvas);
    }

    /** Lays a page-sized view out over the page. */
    private View laidOut(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        view.layout(0, 0, getWidth(), getHeight());
        return view;
    }

    /** The text of the page on screen (empty on the cover, the chapter-end page or before the chapter loads). */
    public String getPageText() {
        if (layout == null || manager == null || manager.resolve.page < coverPages()
                || manager.resolve.page - coverPages() >= pageLines.size()) {
            return "";
        }
        int index = manager.resolve.page - coverPages();
        int first = pageLines.get(index);
        int last = index + 1 < pageLines.size() ? pageLines.get(index + 1) : layout.getLineCount();
        return chapterText.subSequence(layout.getLineStart(first), layout.getLineEnd(last - 1)).toString();
    }
}
