/*
 * Shows a date picker overlay of three CalendarView wheels: the day wheel's maximum is recomputed
 * whenever the year or month changes, and confirming hides the overlay and passes a yyyy-MM-dd
 * string to the listener.
 */
package com.zalrinex.bookreader.main.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.CalendarView;

import java.util.Calendar;
import java.util.Locale;

/** The birthday picker: year, month and day wheels sliding up from the bottom. */
public class CalendarSelectView extends FrameLayout {

    CalendarView mCalendarYear;
    CalendarView mCalendarMonth;
    CalendarView mCalendarDay;
    TextView mCalendarCancelTv;
    TextView mCalendarConfirmTv;
    FrameLayout mFlCalendarSelect;
    LinearLayout mLlCalendarSelect;

    private CalendarSelectListener listener;

    public CalendarSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_calendar_select, this);
        // Binding runs after inflate so the layout's views exist when the fields are looked up.
        ButterKnife.bind(this);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mCalendarYear.setMinValue(1900);
        mCalendarYear.setMaxValue(year);
        // The year wheel runs from 1900 to the current year Y and opens at Y - 20.
        mCalendarYear.setValue(year - 20);
        mCalendarMonth.setMinValue(1);
        mCalendarMonth.setMaxValue(12);
        mCalendarDay.setMinValue(1);
        updateDays();
        mCalendarYear.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        mCalendarMonth.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        mFlCalendarSelect.setOnClickListener(v -> hide());
        // The inner panel consumes its own clicks so taps on the wheels don't fall through to the
        // outer frame, whose click hides the view.
        mLlCalendarSelect.setOnClickListener(v -> { });
        mCalendarCancelTv.setOnClickListener(v -> hide());
        mCalendarConfirmTv.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                // Locale.ROOT keeps the digits ASCII; year 2001, month 3, day 5 gives 2001-03-05.
                listener.onDateSelected(String.format(Locale.ROOT, "%04d-%02d-%02d",
                        mCalendarYear.getValue(), mCalendarMonth.getValue(), mCalendarDay.getValue()));
            }
        });
    }

    /** The day wheel ends at the chosen month's last day. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear resets every field, so only the year, month and day set next decide the month; the
        // wheel's months are 1 to 12 while Calendar's start at 0, hence the minus one.
        month.clear();
        month.set(mCalendarYear.getValue(), mCalendarMonth.getValue() - 1, 1);
        // getActualMaximum gives 29 for February 2000, 28 for February 1900 and 31 for March.
        mCalendarDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setCalendarListener(CalendarSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        mLlCalendarSelect.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in));
    }

    private void hide() {
        setVisibility(GONE);
    }

    public interface CalendarSelectListener {
        void onDateSelected(String date);
    }
}
