/*
 * Binds a PersonalActivity to the views of its inflated layout in the ButterKnife binder style.
 * The constructor looks up each required view by id, casts it to the field's type and stores it in
 * the activity. It also gives five views debounced click listeners, and all of them call the
 * activity's onViewClicked. Those clickable views are kept in private fields so that unbind can
 * later detach their listeners. unbind may run once after construction: it clears the activity's
 * fields and the listeners so no view still refers back to the activity.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.my.view.CalendarSelectView;
import com.zalrinex.bookreader.main.my.view.SexSelectView;

public class PersonalActivity_ViewBinding implements Unbinder {
    private PersonalActivity activity;
    /**
     * Raw clickable views kept only so unbind can clear their listeners; ivBackView has no
     * matching activity field.
     */
    private View llImgHeadView;
    private View llBirthdayView;
    private View llSexView;
    private View tvSaveView;
    private View ivBackView;

    /**
     * The required-view lookups throw if an id is absent under view or the view has another type,
     * so a layout that drops one of these ids fails here at bind time rather than later with a
     * null field.
     */
    public PersonalActivity_ViewBinding(final PersonalActivity activity, View view) {
        this.activity = activity;
        activity.mRlPersonage = Utils.findRequiredViewAsType(view, R.id.rl_personage, StringLookup.get(""), RelativeLayout.class);
        activity.mIvUserHeadImg = Utils.findRequiredViewAsType(view, R.id.iv_user_head_img, StringLookup.get(""), ImageView.class);
        // Found once as a plain View and then cast, so the same instance serves as the typed field
        // and as the holder of the listener.
        View v = Utils.findRequiredView(view, R.id.ll_img_head, StringLookup.get(""));
        activity.mLlImgHead = Utils.castView(v, R.id.ll_img_head, StringLookup.get(""), LinearLayout.class);
        llImgHeadView = v;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a fast double tap calls onViewClicked only once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on, so onViewClicked has to tell the five sources
                // apart by the view's id.
                activity.onViewClicked(clicked);
            }
        });
        activity.mLinePersonage = Utils.findRequiredView(view, R.id.line_personage, StringLookup.get(""));
        activity.mEtName = Utils.findRequiredViewAsType(view, R.id.et_name, StringLookup.get(""), EditText.class);
        activity.mLlName = Utils.findRequiredViewAsType(view, R.id.ll_name, StringLookup.get(""), LinearLayout.class);
        activity.mTvBirthday = Utils.findRequiredViewAsType(view, R.id.tv_birthday, StringLookup.get(""), TextView.class);
        v = Utils.findRequiredView(view, R.id.ll_birthday, StringLookup.get(""));
        activity.mLlBirthday = Utils.castView(v, R.id.ll_birthday, StringLookup.get(""), LinearLayout.class);
        llBirthdayView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        activity.mTvSex = Utils.findRequiredViewAsType(view, R.id.tv_sex, StringLookup.get(""), TextView.class);
        v = Utils.findRequiredView(view, R.id.ll_sex, StringLookup.get(""));
        activity.mLlSex = Utils.castView(v, R.id.ll_sex, StringLookup.get(""), LinearLayout.class);
        llSexView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        activity.mEtSignature = Utils.findRequiredViewAsType(view, R.id.et_signature, StringLookup.get(""), EditText.class);
        activity.mLlSignature = Utils.findRequiredViewAsType(view, R.id.ll_signature, StringLookup.get(""), RelativeLayout.class);
        activity.mCalendarSelectView = Utils.findRequiredViewAsType(view, R.id.view_calendar_select, StringLookup.get(""), CalendarSelectView.class);
        activity.mSexSelectView = Utils.findRequiredViewAsType(view, R.id.view_sex_select, StringLookup.get(""), SexSelectView.class);
        activity.mCommonCenterTv = Utils.findRequiredViewAsType(view, R.id.common_center_tv, StringLookup.get(""), TextView.class);
        v = Utils.findRequiredView(view, R.id.tv_save, StringLookup.get(""));
        // The view with id tv_save is stored under the field name mCommonRightTv.
        activity.mCommonRightTv = Utils.castView(v, R.id.tv_save, StringLookup.get(""), TextView.class);
        tvSaveView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        // The back button gets only a listener; no activity field receives it.
        v = Utils.findRequiredView(view, R.id.iv_back, StringLookup.get(""));
        ivBackView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and then nulling activity makes a second unbind throw
        // IllegalStateException instead of clearing things twice.
        PersonalActivity target = activity;
        if (target == null) {
            throw new IllegalStateException(StringLookup.get(""));
        }
        activity = null;

        // Nulls each field the constructor assigned, so the activity no longer holds views after
        // unbind.
        target.mRlPersonage = null;
        target.mIvUserHeadImg = null;
        target.mLlImgHead = null;
        target.mLinePersonage = null;
        target.mEtName = null;
        target.mLlName = null;
        target.mTvBirthday = null;
        target.mLlBirthday = null;
        target.mTvSex = null;
        target.mLlSex = null;
        target.mEtSignature = null;
        target.mLlSignature = null;
        target.mCalendarSelectView = null;
        target.mSexSelectView = null;
        target.mCommonCenterTv = null;
        target.mCommonRightTv = null;

        // Each anonymous listener captures the activity, so any view that outlives this binding
        // would keep the activity reachable unless its listener is removed here.
        llImgHeadView.setOnClickListener(null);
        llImgHeadView = null;
        llBirthdayView.setOnClickListener(null);
        llBirthdayView = null;
        llSexView.setOnClickListener(null);
        llSexView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
