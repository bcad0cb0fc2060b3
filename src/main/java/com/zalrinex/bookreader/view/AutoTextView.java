/*
 * Shrinks the text after layout, one pixel per step, until its width on a single line fits the
 * width of all its lines together.
 */
package com.zalrinex.bookreader.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/** A text view whose text shrinks, down to half its given size, until it fits in its lines. */
public class AutoTextView extends AppCompatTextView {
    private final float maxTextSize;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setAutoText(String text) {
        setText(text);
        // Deferred because the width is 0 before layout, and fitText gives up on a zero width.
        post(() -> fitText(text));
    }

    private void fitText(String text) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (text == null || width <= 0) {
            return;
        }
        // The line count is clamped to 1..10, so an unset or huge max-lines value still gives a
        // finite amount of room.
        int lines = Math.max(1, Math.min(getMaxLines(), 10));
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // E.g. a 40px start, 300px of room and 2 lines: it steps down while the text is wider than
        // 600px, stopping at 20px at the latest.
        while (size > maxTextSize / 2 && paint.measureText(text) > width * lines) {
            size--;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
