package com.zalrinex.bookreader.view.flowLayout.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that holds one tag of a TagFlowLayout. */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
