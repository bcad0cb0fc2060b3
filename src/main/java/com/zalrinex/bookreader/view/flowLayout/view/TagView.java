package com.zalrinex.bookreader.view.flowLayout.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds one tag of a {@link TagFlowLayout}. */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
