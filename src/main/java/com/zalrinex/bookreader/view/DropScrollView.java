package com.zalrinex.bookreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling page of the tabs and the search page; it reports its scrolling to one listener until released. */
public class DropScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrollChanged(DropScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public DropScrollView(Context context) {
        super(context);
    }

    public DropScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void release() {
        scrollListener = null;
    }
}
