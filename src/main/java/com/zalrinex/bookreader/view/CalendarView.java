package com.zalrinex.bookreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** One wheel of a date picker (year, month or day). */
public class CalendarView extends NumberPicker {

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
