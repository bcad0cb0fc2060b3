/*
 * Forwards every scroll change of the view, with the new and old offsets, to at most one listener.
 */
package com.zalrinex.bookreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells a listener each time it scrolls. */
public class ObservableScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Runs first so the scroll position is already updated when the listener reads the view;
        // with no listener set, scrolls are simply not reported.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
