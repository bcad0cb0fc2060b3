package com.zalrinex.bookreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scrolling page of the tabs and the search page. It tells its listener of every scroll; on
 * the my tab the user can drag it only while setCanMoved(true) holds. release drops the listener.
 */
public class DropScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(DropScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollListener scrollListener;
    private boolean canMoved = true;

    public DropScrollView(Context context) {
        super(context);
    }

    public DropScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setCanMoved(boolean canMoved) {
        this.canMoved = canMoved;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canMoved && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canMoved && super.onTouchEvent(ev);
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
