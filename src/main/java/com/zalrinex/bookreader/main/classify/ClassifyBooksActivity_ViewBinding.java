/*
 * Looks up the views of a ClassifyBooksActivity layout by id, stores them in the activity's
 * fields, and sends taps on eleven of them to the activity's single onClick(View) method. The
 * constructor does all the binding at once. unbind reverses it: it nulls the activity's fields and
 * detaches each click listener. Every view that gets a listener is also kept in a private field of
 * this object, because unbind needs those references to remove the listeners. Each instance can be
 * unbound only once; a second unbind throws.
 */
package com.zalrinex.bookreader.main.classify;

import android.support.design.widget.AppBarLayout;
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
import com.zalrinex.bookreader.view.flowLayout.view.TagFlowLayout;
import com.zalrinex.bookreader.view.refreshlayout.PreLoadingSmartRefreshLayout;

public class ClassifyBooksActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in here. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ClassifyBooksActivity target;

    /**
     * Each view that is given a click listener is kept here only so that unbind can clear its
     * listener. Two of them, common_right_iv and base_rl, have no matching activity field.
     */
    private View viewTvHeaderHot;
    private View viewTvHeaderNew;
    private View viewTvHeaderFinish;
    private View viewTvFloatTitle;
    private View viewTvFloatHot;
    private View viewTvFloatNew;
    private View viewTvFloatFinish;
    private View viewClassifyBookListFloat;
    private View viewLlNoneData;
    private View viewCommonRightIv;
    private View viewBaseRl;

    /**
     * Each lookup below throws if the id is missing from source or the view has the wrong type. A
     * layout change that drops or retypes one of these ids therefore fails here at bind time, not
     * later as a null field. The description strings are used only in those error messages.
     */
    public ClassifyBooksActivity_ViewBinding(ClassifyBooksActivity target, View source) {
        this.target = target;

        View view;
        target.mClassifyBookHeaderSelectFlowlayout = Utils.findRequiredViewAsType(source, R.id.classify_book_header_select_flowlayout, "field 'mClassifyBookHeaderSelectFlowlayout'", TagFlowLayout.class);
        // A view that both fills a field and takes a click is found once as a plain View and then
        // cast separately. It is kept in a private field and given a listener that passes the
        // tapped view on, so onClick has to tell the targets apart by their id.
        view = Utils.findRequiredView(source, R.id.tv_header_hot, "field 'mTvHeaderHot' and method 'onClick'");
        target.mTvHeaderHot = Utils.castView(view, R.id.tv_header_hot, "field 'mTvHeaderHot'", TextView.class);
        viewTvHeaderHot = view;
        // DebouncingOnClickListener suppresses rapid repeat taps before doClick runs, so a quick
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_header_new, "field 'mTvHeaderNew' and method 'onClick'");
        target.mTvHeaderNew = Utils.castView(view, R.id.tv_header_new, "field 'mTvHeaderNew'", TextView.class);
        viewTvHeaderNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_header_finish, "field 'mTvHeaderFinish' and method 'onClick'");
        target.mTvHeaderFinish = Utils.castView(view, R.id.tv_header_finish, "field 'mTvHeaderFinish'", TextView.class);
        viewTvHeaderFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain View with no cast and no click handler.
        target.mViewHeaderBottom = Utils.findRequiredView(source, R.id.view_header_bottom, "field 'mViewHeaderBottom'");
        view = Utils.findRequiredView(source, R.id.tv_float_title, "field 'mTvFloatTitle' and method 'onClick'");
        target.mTvFloatTitle = Utils.castView(view, R.id.tv_float_title, "field 'mTvFloatTitle'", TextView.class);
        viewTvFloatTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_float_hot, "field 'mTvFloatHot' and method 'onClick'");
        target.mTvFloatHot = Utils.castView(view, R.id.tv_float_hot, "field 'mTvFloatHot'", TextView.class);
        viewTvFloatHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_float_new, "field 'mTvFloatNew' and method 'onClick'");
        target.mTvFloatNew = Utils.castView(view, R.id.tv_float_new, "field 'mTvFloatNew'", TextView.class);
        viewTvFloatNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_float_finish, "field 'mTvFloatFinish' and method 'onClick'");
        target.mTvFloatFinish = Utils.castView(view, R.id.tv_float_finish, "field 'mTvFloatFinish'", TextView.class);
        viewTvFloatFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three targets are plain Views with no click handler, like mViewHeaderBottom.
        target.mViewHeaderSplit = Utils.findRequiredView(source, R.id.view_header_split, "field 'mViewHeaderSplit'");
        target.mViewFloatSplit = Utils.findRequiredView(source, R.id.view_float_split, "field 'mViewFloatSplit'");
        target.mHeader = Utils.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.mClassifyBookListRl = Utils.findRequiredViewAsType(source, R.id.classify_book_list_rl, "field 'mClassifyBookListRl'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PreLoadingSmartRefreshLayout.class);
        target.mClassifyBookFloatSelectFlowlayout = Utils.findRequiredViewAsType(source, R.id.classify_book_float_select_flowlayout, "field 'mClassifyBookFloatSelectFlowlayout'", TagFlowLayout.class);
        // The common_toolbar id fills the field named mRlTitle and must be a RelativeLayout.
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mRlTitle'", RelativeLayout.class);
        // The classify_book_list_float container is both a field and a click target, bound the
        // same way as the header and float text views.
        view = Utils.findRequiredView(source, R.id.classify_book_list_float, "field 'mClassifyBookListFloat' and method 'onClick'");
        target.mClassifyBookListFloat = Utils.castView(view, R.id.classify_book_list_float, "field 'mClassifyBookListFloat'", RelativeLayout.class);
        viewClassifyBookListFloat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The ll_none_data layout also takes a listener, so taps on it reach onClick as well.
        view = Utils.findRequiredView(source, R.id.ll_none_data, "field 'mLlNoneData' and method 'onClick'");
        target.mLlNoneData = Utils.castView(view, R.id.ll_none_data, "field 'mLlNoneData'", LinearLayout.class);
        viewLlNoneData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvNoneData = Utils.findRequiredViewAsType(source, R.id.iv_none_data, "field 'mIvNoneData'", ImageView.class);
        target.mTvNoneData = Utils.findRequiredViewAsType(source, R.id.tv_none_data, "field 'mTvNoneData'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        // common_right_iv and base_rl are bound for clicks only. No activity field receives them,
        // so the private fields are the only references unbind has to them.
        view = Utils.findRequiredView(source, R.id.common_right_iv, "method 'onClick'");
        viewCommonRightIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.base_rl, "method 'onClick'");
        viewBaseRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so the rest of the method
        // can still reach the activity.
        ClassifyBooksActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException, before any
        // view field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling each bound field drops the activity's references to the layout's views. Any
            // activity code that runs after unbind sees nulls here and must check for them.
            target.mClassifyBookHeaderSelectFlowlayout = null;
            target.mTvHeaderHot = null;
            target.mTvHeaderNew = null;
            target.mTvHeaderFinish = null;
            target.mViewHeaderBottom = null;
            target.mTvFloatTitle = null;
            target.mTvFloatHot = null;
            target.mTvFloatNew = null;
            target.mTvFloatFinish = null;
            target.mViewHeaderSplit = null;
            target.mViewFloatSplit = null;
            target.mHeader = null;
            target.mClassifyBookListRl = null;
            target.mRecyclerView = null;
            target.mRefreshLayout = null;
            target.mClassifyBookFloatSelectFlowlayout = null;
            target.mRlTitle = null;
            target.mClassifyBookListFloat = null;
            target.mLlNoneData = null;
            target.mIvNoneData = null;
            target.mTvNoneData = null;
            target.mAppBarLayout = null;
            // Each listener is removed before its reference is dropped; swapping the two lines in
            // any pair would throw a NullPointerException. Removing the listener also stops the
            // view from holding an object that refers back to the activity.
            this.viewTvHeaderHot.setOnClickListener(null);
            this.viewTvHeaderHot = null;
            this.viewTvHeaderNew.setOnClickListener(null);
            this.viewTvHeaderNew = null;
            this.viewTvHeaderFinish.setOnClickListener(null);
            this.viewTvHeaderFinish = null;
            this.viewTvFloatTitle.setOnClickListener(null);
            this.viewTvFloatTitle = null;
            this.viewTvFloatHot.setOnClickListener(null);
            this.viewTvFloatHot = null;
            this.viewTvFloatNew.setOnClickListener(null);
            this.viewTvFloatNew = null;
            this.viewTvFloatFinish.setOnClickListener(null);
            this.viewTvFloatFinish = null;
            this.viewClassifyBookListFloat.setOnClickListener(null);
            this.viewClassifyBookListFloat = null;
            this.viewLlNoneData.setOnClickListener(null);
            this.viewLlNoneData = null;
            this.viewCommonRightIv.setOnClickListener(null);
            this.viewCommonRightIv = null;
            this.viewBaseRl.setOnClickListener(null);
            this.viewBaseRl = null;
        }
    }
}
