package com.zalrinex.bookreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scrolling page of the tabs and the search page. It tells its listener of every scroll; on
 * the my tab the user can drag it only while setCanMoved(true) holds. release drops the listener
 * and the shelf's floating icon.
 */
public class DropScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(DropScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollListener scrollListener;
    private boolean canMoved = true;
    private RedPackageView redPackageView;
    private final Runnable resetRedPackage = () -> {
        if (redPackageView != null) {
            redPackageView.reset();
        }
    };

    public DropScrollView(Context context) {
        super(context);
    }

    public DropScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /** The shelf's floating icon: it slides aside while the page scrolls and comes back after. */
    public void setRedPackageView(RedPackageView redPackageView) {
        this.redPackageView = redPackageView;
    }

    /** Scrolls back to where the page stood once the new layout is done. */
    public void restoreScroll(final int x, final int y) {
        post(() -> scrollTo(x, y));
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
        if (redPackageView != null) {
            redPackageView.show();
            removeCallbacks(resetRedPackage);
            postDelayed(resetRedPackage, 500);
        }
    }

    public void release() {
        scrollListener = null;
        redPackageView = null;
        removeCallbacks(resetRedPackage);
    }
}
