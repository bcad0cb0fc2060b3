package com.zalrinex.bookreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling page of the tabs and the search page. */
public class DropScrollView extends ScrollView {

    public DropScrollView(Context context) {
        super(context);
    }

    public DropScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
