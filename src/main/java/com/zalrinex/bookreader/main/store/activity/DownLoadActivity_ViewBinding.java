/*
 * Binds DownLoadActivity's view fields to views found under a source root and routes clicks on
 * eight of them to onViewClicked. The constructor finds each required view by id and casts it to
 * the field's type. For each clickable view it also keeps a private reference so the listener can
 * be removed later. unbind can run only once: it clears the target, nulls every bound field on the
 * activity, which the activity's null checks guard against, and detaches every listener.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;

public class DownLoadActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null marks the binding as released.
     */
    private DownLoadActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View viewDownload20;
    private View viewDownload50;
    private View viewDownload100;
    private View viewDownloadCustom;
    private View viewBtDownload;
    private View viewFlBack;
    private View viewIvBack;
    private View viewBtCustomDownload;

    /**
     * source is the root that is searched. ButterKnife's findRequiredView throws when an id is
     * missing, so every bound field is non-null once construction finishes.
     */
    public DownLoadActivity_ViewBinding(DownLoadActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_download_20, StringLookup.lookup(""));
        target.tvDownload20 = Utils.castView(view, R.id.tv_download_20, StringLookup.lookup(""), TextView.class);
        viewDownload20 = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to
        // onViewClicked, which adds its own two-second window for the download buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_download_50, StringLookup.lookup(""));
        target.tvDownload50 = Utils.castView(view, R.id.tv_download_50, StringLookup.lookup(""), TextView.class);
        viewDownload50 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_download_100, StringLookup.lookup(""));
        target.tvDownload100 = Utils.castView(view, R.id.tv_download_100, StringLookup.lookup(""), TextView.class);
        viewDownload100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_download_custom, StringLookup.lookup(""));
        target.tvDownloadCustom = Utils.castView(view, R.id.tv_download_custom, StringLookup.lookup(""), TextView.class);
        viewDownloadCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // This button and bt_custom_download below both reach the same download case in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.bt_download, StringLookup.lookup(""));
        target.btDownLoad = Utils.castView(view, R.id.bt_download, StringLookup.lookup(""), TextView.class);
        viewBtDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views without click handlers are found and cast in one step, so no extra reference is
        // stored for them.
        target.rlChapterLists = Utils.findRequiredViewAsType(source, R.id.rl_chapter_lists, StringLookup.lookup(""), RecyclerView.class);
        target.rlDownLoad = Utils.findRequiredViewAsType(source, R.id.rl_down_load, StringLookup.lookup(""), RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.fl_back, StringLookup.lookup(""));
        target.flBack = Utils.castView(view, R.id.fl_back, StringLookup.lookup(""), FrameLayout.class);
        viewFlBack = view;
        // fl_back and iv_back both lead to the activity's finish override.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llDownloadDialog = Utils.findRequiredViewAsType(source, R.id.ll_download_dialog, StringLookup.lookup(""), LinearLayout.class);
        target.rlCustomChapterLists = Utils.findRequiredViewAsType(source, R.id.rl_custom_chapter_lists, StringLookup.lookup(""), RelativeLayout.class);
        target.tvDownloadDialogReminder = Utils.findRequiredViewAsType(source, R.id.tv_download_dialog_reminder, StringLookup.lookup(""), TextView.class);
        target.tvBeginChapter = Utils.findRequiredViewAsType(source, R.id.tv_begin_chapter, StringLookup.lookup(""), TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, StringLookup.lookup(""));
        target.ivBack = Utils.castView(view, R.id.iv_back, StringLookup.lookup(""), ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_custom_download, StringLookup.lookup(""));
        target.btCustomDownload = Utils.castView(view, R.id.bt_custom_download, StringLookup.lookup(""), TextView.class);
        viewBtCustomDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvCustomDownloadSelectChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_custom_download_select_chapter_count, StringLookup.lookup(""), TextView.class);
        target.tvCustomDownloadReminder = Utils.findRequiredViewAsType(source, R.id.tv_custom_download_reminder, StringLookup.lookup(""), TextView.class);
        // mViewBg is a plain View, so no cast is needed.
        target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, StringLookup.lookup(""));
    }

    @Override
    public void unbind() {
        DownLoadActivity t = target;
        // A second call finds target already null and throws.
        if (t == null) {
            throw new IllegalStateException(StringLookup.lookup(""));
        }
        // target is cleared before the fields so any repeated call hits the check above.
        target = null;

        // After this, the activity's null checks in finish, showCustomChapterList,
        // onSelectionChanged and its callbacks take their early-return paths.
        t.tvDownload20 = null;
        t.tvDownload50 = null;
        t.tvDownload100 = null;
        t.tvDownloadCustom = null;
        t.btDownLoad = null;
        t.rlChapterLists = null;
        t.rlDownLoad = null;
        t.flBack = null;
        t.llDownloadDialog = null;
        t.rlCustomChapterLists = null;
        t.tvDownloadDialogReminder = null;
        t.tvBeginChapter = null;
        t.ivBack = null;
        t.btCustomDownload = null;
        t.tvCustomDownloadSelectChapterCount = null;
        t.tvCustomDownloadReminder = null;
        t.mViewBg = null;

        // Removing each listener lets the views drop the anonymous listeners, which capture the
        // activity.
        viewDownload20.setOnClickListener(null);
        viewDownload20 = null;
        viewDownload50.setOnClickListener(null);
        viewDownload50 = null;
        viewDownload100.setOnClickListener(null);
        viewDownload100 = null;
        viewDownloadCustom.setOnClickListener(null);
        viewDownloadCustom = null;
        viewBtDownload.setOnClickListener(null);
        viewBtDownload = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtCustomDownload.setOnClickListener(null);
        viewBtCustomDownload = null;

    }
}
