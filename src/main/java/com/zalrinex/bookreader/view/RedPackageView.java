package com.zalrinex.bookreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The store's floating red-package icon at the right edge: while the list scrolls it slides half
 * out of the way (show), and reset brings it back.
 */
public class RedPackageView extends ImageView {

    public RedPackageView(Context context) {
        super(context);
    }

    public RedPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        animate().translationX(getWidth() / 2f).alpha(0.5f).setDuration(200).start();
    }

    public void reset() {
        animate().translationX(0).alpha(1f).setDuration(200).start();
    }

    public void release() {
        animate().cancel();
        clearAnimation();
    }
}
