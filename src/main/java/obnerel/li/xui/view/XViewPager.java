/*
 * Uses the view's own enabled flag as the switch. setEnabled(false) makes onTouchEvent report
 * events as unhandled and turns scrollTo into a no-op, while setEnabled(true) restores the stock
 * ViewPager behavior.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores touch events and scrolling while disabled.
 */
public class XViewPager extends ViewPager {

    private Context context = null;

    private boolean pagingEnabled = true;

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPager();
    }

    public XViewPager(Context context) {
        super(context);
        this.context = context;
        initPager();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() ? super.onTouchEvent(event) : false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scrollTo call, including the ones ViewPager makes internally, is dropped while the
        // pager is disabled.
        if (isEnabled()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void initPager() {

    }

}
