/*
 * Keeps a page and a line limit. Each change of either resizes the view's height to fit the lines
 * it will draw and marks a draw as pending. The next onDraw that finds a listener clears the mark
 * and notifies it. isFullyShown and showMoreLines let a caller reveal the page step by step.
 */
package com.zalrinex.bookreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.reader.page.BookPage2;
import com.dramebex.reader.util.DensityUtils;

import java.util.List;

/**
 * Draws the lines of a BookPage2, at most maxLines of them, and sizes its height to the lines it
 * draws. After the first draw of a new page or line count it tells its listener.
 */
public class ReaderTextView extends View {

    public interface TextDrawFinishListener {
        void onTextDrawFinish();
    }

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private BookPage2 page;
    /**
     * Integer.MAX_VALUE means no limit: every line of the page is drawn.
     */
    private int maxLines = Integer.MAX_VALUE;
    private TextDrawFinishListener listener;
    /**
     * Stays set until a draw happens with a listener present, so a change made before the listener
     * is attached is still reported.
     */
    private boolean drawPending;

    public ReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4d4d4d"));
        paint.setTextSize(DensityUtils.spToPx(context, 16));
        // One and a half times the font spacing, truncated; e.g. a spacing of 21.3px gives 31px
        // per line.
        lineHeight = (int) (paint.getFontSpacing() * 1.5f);
    }

    public Paint getPaint() {
        return paint;
    }

    public void setReaderMaxLines(int maxLines) {
        this.maxLines = maxLines;
        pageChanged();
    }

    public void setCurPage(BookPage2 page) {
        this.page = page;
        pageChanged();
    }

    public void setTextDrawFinishListener(TextDrawFinishListener listener) {
        this.listener = listener;
    }

    /** True when every line of the page is drawn. */
    public boolean isFullyShown() {
        return page == null || page.getLines().size() <= maxLines;
    }

    public void showMoreLines(int count) {
        setReaderMaxLines(maxLines + count);
    }

    private int shownLines() {
        return page == null ? 0 : Math.min(page.getLines().size(), maxLines);
    }

    private void pageChanged() {
        drawPending = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, as before the view is added to a parent, only a redraw is asked
        // for and the height is left alone.
        if (params != null) {
            params.height = shownLines() * lineHeight + getPaddingTop() + getPaddingBottom();
            setLayoutParams(params);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page != null) {
            List<String> lines = page.getLines();
            // Centres the text roughly in the first line's slot; e.g. a lineHeight of 31 and a
            // text size of 16 put the first baseline 23.5px below the top padding.
            float baseline = getPaddingTop() + (lineHeight + paint.getTextSize()) / 2;
            for (int i = 0; i < shownLines(); i++) {
                canvas.drawText(lines.get(i), getPaddingLeft(), baseline + i * lineHeight, paint);
            }
        }
        if (drawPending && listener != null) {
            drawPending = false;
            listener.onTextDrawFinish();
        }
    }
}
