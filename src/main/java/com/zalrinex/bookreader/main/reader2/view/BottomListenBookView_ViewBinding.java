/*
 * Binds the views of a listen-mode bottom panel into the fields of a BottomListenBookView and
 * sends clicks on nine of them to the target's single onViewClicked handler. The constructor finds
 * each view in the source hierarchy by resource id and casts it to the field's type. For each
 * clickable view it also keeps its own reference, so the listener can be detached later. unbind
 * must be called exactly once after construction: it clears the target's fields, removes the nine
 * listeners and drops every held reference.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;

public class BottomListenBookView_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind, which uses the null value to detect a second
     * call.
     */
    private BottomListenBookView target;

    /**
     * References to the nine views that receive click listeners, kept apart from the target's
     * fields so unbind can still reach them after nulling those fields.
     */
    private View preView;
    private View pauseView;
    private View nextView;
    private View speedSlowView;
    private View speedAddView;
    private View recommendSpeedView;
    private View linContentView;
    private View rlAlarmCloseView;
    private View rlExitListenModeView;

    public BottomListenBookView_ViewBinding(BottomListenBookView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source holds no view with this id, so a layout missing any of
        // these ids fails here at construction rather than later through a null field.
        view = Utils.findRequiredView(source, R.id.iv_pre, StringLookup.decode(""));
        // castView throws when the found view is not of the requested class; the looked-up text
        // passed alongside is used only in that failure message.
        target.ivPre = Utils.castView(view, R.id.iv_pre, StringLookup.decode(""), ImageView.class);
        preView = view;
        // All nine listeners call the same target.onViewClicked, which must tell the views apart
        // by the id of the view passed in. The debouncing wrapper drops a further click that
        // arrives before clicks are re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pause, StringLookup.decode(""));
        target.ivPause = Utils.castView(view, R.id.iv_pause, StringLookup.decode(""), ImageView.class);
        pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, StringLookup.decode(""));
        target.ivNext = Utils.castView(view, R.id.iv_next, StringLookup.decode(""), ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener, so this label only displays values and its taps reach no
        // handler here.
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, StringLookup.decode(""), TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_speed_slow, StringLookup.decode(""));
        target.btSpeedSlow = Utils.castView(view, R.id.bt_speed_slow, StringLookup.decode(""), TextView.class);
        speedSlowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like tvSpeed, this label gets no click listener.
        target.tvCurrSpeed = Utils.findRequiredViewAsType(source, R.id.tv_curr_speed, StringLookup.decode(""), TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_speek_add, StringLookup.decode(""));
        target.btSpeedAdd = Utils.castView(view, R.id.bt_speek_add, StringLookup.decode(""), TextView.class);
        speedAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_speed, StringLookup.decode(""));
        target.tvRecommendSpeed = Utils.castView(view, R.id.tv_recommend_speed, StringLookup.decode(""), TextView.class);
        recommendSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The next four views are bound for display only; none of them gets a click listener.
        target.tvSoundMode = Utils.findRequiredViewAsType(source, R.id.tv_sound_mode, StringLookup.decode(""), TextView.class);
        target.rvSoundMode = Utils.findRequiredViewAsType(source, R.id.rv_sound_mode, StringLookup.decode(""), RecyclerView.class);
        target.tvAlarmClose = Utils.findRequiredViewAsType(source, R.id.tv_alarm_close, StringLookup.decode(""), TextView.class);
        target.tvExitListenMode = Utils.findRequiredViewAsType(source, R.id.tv_exit_listen_mode, StringLookup.decode(""), TextView.class);
        // Unlike the plain text views above, this container is clickable and shares the same
        // handler.
        view = Utils.findRequiredView(source, R.id.lin_content, StringLookup.decode(""));
        target.linContent = Utils.castView(view, R.id.lin_content, StringLookup.decode(""), LinearLayout.class);
        linContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alarm_close, StringLookup.decode(""));
        target.rlAlarmClose = Utils.castView(view, R.id.rl_alarm_close, StringLookup.decode(""), RelativeLayout.class);
        rlAlarmCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_exit_listen_mode, StringLookup.decode(""));
        target.rlExitListenMode = Utils.castView(view, R.id.rl_exit_listen_mode, StringLookup.decode(""), RelativeLayout.class);
        rlExitListenModeView = view;
        // Each anonymous listener captures the target, so it keeps the target reachable for as
        // long as the view holds the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the field to a local before nulling it lets the rest of the method keep clearing
        // the target after the binding itself has let go of it.
        BottomListenBookView target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException(StringLookup.decode(""));

        this.target = null;

        // Nulling all fifteen fields stops the target from holding on to views of a layout that is
        // being discarded.
        target.ivPre = null;
        target.ivPause = null;
        target.ivNext = null;
        target.tvSpeed = null;
        target.btSpeedSlow = null;
        target.tvCurrSpeed = null;
        target.btSpeedAdd = null;
        target.tvRecommendSpeed = null;
        target.tvSoundMode = null;
        target.rvSoundMode = null;
        target.tvAlarmClose = null;
        target.tvExitListenMode = null;
        target.linContent = null;
        target.rlAlarmClose = null;
        target.rlExitListenMode = null;

        // Each listener is removed before its view reference is dropped; otherwise a view that
        // outlives the binding would keep the target alive through the captured reference.
        preView.setOnClickListener(null);
        preView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        speedSlowView.setOnClickListener(null);
        speedSlowView = null;
        speedAddView.setOnClickListener(null);
        speedAddView = null;
        recommendSpeedView.setOnClickListener(null);
        recommendSpeedView = null;
        linContentView.setOnClickListener(null);
        linContentView = null;
        rlAlarmCloseView.setOnClickListener(null);
        rlAlarmCloseView = null;
        rlExitListenModeView.setOnClickListener(null);
        rlExitListenModeView = null;
    }
}
