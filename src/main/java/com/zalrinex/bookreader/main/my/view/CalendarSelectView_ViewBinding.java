/*
 * Binds seven child views of a CalendarSelectView into its fields: three CalendarView pickers, two
 * TextViews and two layout containers. unbind releases them again, and because no click listeners
 * are attached here, clearing the fields is all it has to do.
 */
package com.zalrinex.bookreader.main.my.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.view.CalendarView;

public class CalendarSelectView_ViewBinding implements Unbinder {
  private CalendarSelectView target;

  public CalendarSelectView_ViewBinding(CalendarSelectView target, View source) {
    this.target = target;

    // Each lookup fails during construction if its id is missing under source or the view has
    // another type, so a layout lacking any of these seven views cannot be bound.
    target.mCalendarYear = Utils.findRequiredViewAsType(source, R.id.calendar_year, StringLookup.decode(""), CalendarView.class);
    target.mCalendarMonth = Utils.findRequiredViewAsType(source, R.id.calendar_month, StringLookup.decode(""), CalendarView.class);
    target.mCalendarDay = Utils.findRequiredViewAsType(source, R.id.calendar_day, StringLookup.decode(""), CalendarView.class);
    target.mCalendarCancelTv = Utils.findRequiredViewAsType(source, R.id.calendar_cancel_tv, StringLookup.decode(""), TextView.class);
    target.mCalendarConfirmTv = Utils.findRequiredViewAsType(source, R.id.calendar_confirm_tv, StringLookup.decode(""), TextView.class);
    target.mFlCalendarSelect = Utils.findRequiredViewAsType(source, R.id.fl_calendar_select, StringLookup.decode(""), FrameLayout.class);
    target.mLlCalendarSelect = Utils.findRequiredViewAsType(source, R.id.ll_calendar_select, StringLookup.decode(""), LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalendarSelectView target = this.target;
    // Throws on a second call, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException(StringLookup.decode(""));
    this.target = null;

    target.mCalendarYear = null;
    target.mCalendarMonth = null;
    target.mCalendarDay = null;
    target.mCalendarCancelTv = null;
    target.mCalendarConfirmTv = null;
    target.mFlCalendarSelect = null;
    target.mLlCalendarSelect = null;
  }
}
