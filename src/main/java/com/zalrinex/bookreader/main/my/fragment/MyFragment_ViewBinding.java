/*
 * Wires the ten clickable rows of MyFragment's layout to its onViewClicked, wrapping each in a
 * DebouncingOnClickListener. It keeps each view so unbind can detach it later. The constructor
 * needs the inflated root containing every id, and unbind reverses it exactly once.
 */
package com.zalrinex.bookreader.main.my.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private MyFragment fragment;

    private View readingRecordView;
    private View clearCacheView;
    private View readingTasteView;
    private View feedbackView;
    private View userView;
    private View aboutView;
    private View fontSettingView;
    private View updateView;
    private View backLoginView;
    private View myCouponView;

    /**
     * Every row gets the same forwarding listener, so onViewClicked tells them apart by view id.
     */
    public MyFragment_ViewBinding(final MyFragment fragment, View source) {
        this.fragment = fragment;

        View view;
        // Throws if the id is absent from source, with the description naming the bound method, so
        // a layout missing a row fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.myview_reading_record, "method 'onViewClicked'");
        readingRecordView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myview_reading_taste, "method 'onViewClicked'");
        readingTasteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myview_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myview_update, "method 'onViewClicked'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myview_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        // This is the plain row view, separate from the fragment's own MyCustomView field of the
        // same name.
        view = Utils.findRequiredView(source, R.id.myview_clear_cache, "method 'onViewClicked'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myview_font_setting, "method 'onViewClicked'");
        fontSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user, "method 'onViewClicked'");
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back_login, "method 'onViewClicked'");
        backLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        // These ids match the @OnClick list on onViewClicked; a row with no binding here would
        // never reach the handler.
        view = Utils.findRequiredView(source, R.id.myview_mycoupon, "method 'onViewClicked'");
        myCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws instead of silently passing, since fragment is already null.
        if (this.fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the guard above trips on any later call.
        this.fragment = null;

        // Removing each listener drops its reference to the fragment, so the views no longer call
        // into it after unbinding.
        this.readingRecordView.setOnClickListener(null);
        this.readingRecordView = null;
        this.readingTasteView.setOnClickListener(null);
        this.readingTasteView = null;
        this.feedbackView.setOnClickListener(null);
        this.feedbackView = null;
        this.updateView.setOnClickListener(null);
        this.updateView = null;
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
        this.clearCacheView.setOnClickListener(null);
        this.clearCacheView = null;
        this.fontSettingView.setOnClickListener(null);
        this.fontSettingView = null;
        this.userView.setOnClickListener(null);
        this.userView = null;
        this.backLoginView.setOnClickListener(null);
        this.backLoginView = null;
        this.myCouponView.setOnClickListener(null);
        this.myCouponView = null;
    }
}
