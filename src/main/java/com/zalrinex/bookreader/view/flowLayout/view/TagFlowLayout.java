/*
 * setAdapter builds one TagView per item, holding the adapter's view, and routes its clicks to the
 * tag listener. onMeasure and onLayout then apply the same row-filling rule, so the measured size
 * matches where the children are placed.
 */
package com.zalrinex.bookreader.view.flowLayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.view.flowLayout.adapter.FlowTagAdapter;

/** Lays its adapter's tags out left to right, starting a new row where a tag no longer fits. */
public class TagFlowLayout extends ViewGroup {
    /**
     * 8dp in pixels, rounded; used both between tags in a row and between rows.
     */
    private final int spacing;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(FlowTagAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final TagView tagView = new TagView(getContext());
            tagView.addView(getTagView(adapter, tagView, i));
            final int position = i;
            // The listener is read at click time, so it can be set before or after setAdapter; the
            // boolean it returns is not used here.
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    /**
     * Binds the wildcard to one T so the item from getItem can be passed back to getView.
     */
    private static <T> View getTagView(FlowTagAdapter<T> adapter, TagView parent, int position) {
        return adapter.getView(parent, position, adapter.getItem(position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width bound, rows never wrap and every tag lies on one row.
        int limit = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width)
                - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag starts a new row only when the current row already holds one, so a tag wider
            // than the limit gets a row of its own.
            if (x > 0 && x + child.getMeasuredWidth() > limit) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // x counts the spacing after each tag, so widest takes it off again; e.g. a limit of
            // 100, spacing 10 and widths 40, 40, 40: x goes 50, then 100, then the third tag
            // wraps, with widest 90.
            x += child.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in the view's own coordinates, which matches measure's limit once x is
        // offset by the left padding.
        int limit = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > limit) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
