/*
 * Base support fragment that wraps a subclass layout in a shared frame with an optional toolbar
 * and a no-data/loading area, then loads its data lazily. onCreateView builds the frame and binds
 * ButterKnife. onViewCreated then calls initViews and tries loadData, and setUserVisibleHint tries
 * loadData too; loadData runs once per created view, only after the view exists and the fragment
 * is visible. showState switches between loading, no-network and content, and drives a dot
 * animation on a TimedTask that stops once the tip row is hidden. onDestroyView unbinds, cancels
 * the timer and clears the flags.
 */
package com.zalrinex.bookreader.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;

import obnerel.li.AppContextProvider;
import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.messaging.TimedTask;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; together with userVisible it decides
     * whether tryLoadData may call loadData.
     */
    private boolean viewCreated = false; //View是否已经创建
    /**
     * Limits loadData to one run per created view; onDestroyView resets it.
     */
    private boolean dataLoaded = false; //数据加载
    /**
     * Mirrors the last value passed to setUserVisibleHint. It starts false, so a fragment that
     * never receives that call never loads data.
     */
    private boolean userVisible = false; //当前Fragment是否处于可见状态。
    Unbinder unbinder;
    /**
     * Filled from CoreContext in the constructor, so subclasses can use it before the fragment is
     * attached.
     */
    protected Context appContext;

    /**
     * Root of the subclass layout; showState hides it or shows it as the content area.
     */
    private ViewGroup contentContainer;
    //view
    protected RelativeLayout toolbarLayout;
    protected LinearLayout noDataLayout;
    /**
     * noDataTipLayout, noDataImage and the three text views below are looked up only when
     * hasNoDataView() returns true, and stay null otherwise.
     */
    protected LinearLayout noDataTipLayout;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected TextView noDataTipText;
    protected TextView noDataPointText;
    /**
     * These three views are assigned only when hasToolbar() returns true; otherwise they stay
     * null.
     */
    protected TextView leftTextView;
    protected TextView titleTextView;
    protected RelativeLayout centerTitleLayout;
    /**
     * Drives the loading-dot animation. It is replaced in startLoadingAnimation, and cancelled and
     * set to null in onDestroyView.
     */
    private TimedTask loadingTimer;

    public BaseFragment() {
        appContext = CoreContext.getContext();
    }

    /**
     * Inflates the shared base layout, then inflates getLayoutId() separately and adds it to
     * base_rl so that it fills the frame. ButterKnife binds against the whole frame, so subclass
     * bindings can reach views in either layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.fragment_base,
                container, false);
        RelativeLayout ratain = (RelativeLayout) viewGroup.findViewById(R.id.base_rl);

        toolbarLayout = viewGroup.findViewById(R.id.base_fragment_toolbar);
        noDataLayout = viewGroup.findViewById(R.id.base_fragment_no_data_ll);
        //添加子类的Layout
        contentContainer = (ViewGroup) getLayoutInflater().inflate(getLayoutId(), null);
        // Without a no-data view, the whole area is hidden and its child fields stay null, which
        // makes every later showState call return early.
        if (hasNoDataView()) {
            noDataImage = (ImageView) viewGroup.findViewById(R.id.common_list_no_data_iv);
            noDataText = (TextView) viewGroup.findViewById(R.id.common_list_no_data_tv);
            noDataTipLayout = viewGroup.findViewById(R.id.common_list_no_data_tip_ll);
            noDataTipText = viewGroup.findViewById(R.id.common_list_no_data_tip_tv);
            noDataPointText = viewGroup.findViewById(R.id.common_list_no_data_point_tv);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        ratain.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Without a toolbar, the toolbar layout is hidden and leftTextView, titleTextView and
        // centerTitleLayout stay null, so subclasses must check hasToolbar before using them.
        if (hasToolbar()) {
            leftTextView = (TextView) viewGroup.findViewById(R.id.common_left_tv);
            titleTextView = (TextView) viewGroup.findViewById(R.id.common_center_title_tv);
            centerTitleLayout = viewGroup.findViewById(R.id.common_center_rl);
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }

        // This flag is set before onCreateView returns, so the tryLoadData call in onViewCreated
        // sees a ready view.
        viewCreated = true;
        unbinder = ButterKnife.bind(this, viewGroup);

        return viewGroup;
    }

    /**
     * initViews runs before tryLoadData, so subclass views are set up before loadData can run.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        tryLoadData();
    }

    /**
     * This call can arrive before the view exists. Example: the hint is true first while
     * viewCreated is false, so nothing loads; onViewCreated later finds both flags true and calls
     * loadData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        tryLoadData();
    }

    private void tryLoadData() {
        //保证只被初始化一次
        if (dataLoaded) {
            return;
        }
        // dataLoaded is set only after loadData returns, so if loadData throws, the load is tried
        // again on the next call.
        if (viewCreated && userVisible) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * Passes the system low-memory signal on to Glide for the hosting activity.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Glide.get((Context) getActivity()).onLowMemory();
    }

    /**
     * The default hides the toolbar; subclasses return true to keep it and get its views looked
     * up.
     */
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * The default keeps the no-data/loading area. Returning false hides it and turns showState
     * into a no-op.
     */
    protected boolean hasNoDataView() {
        return true;
    }

    protected abstract void initViews(View root);

    protected abstract int getLayoutId();

    protected abstract void loadData();

    /**
     * 主要用作接口请求加载结果状态
     *
     * @param type
     */
    public void showState(int type) {
        // Needs the content container and the no-data views; when hasNoDataView() was false they
        // are null, so nothing changes. Every call first hides the tip row, the content and the
        // image, so a type outside 1 to 3 leaves all three hidden.
        if (contentContainer == null || noDataImage == null || this.noDataTipLayout == null) {
            return;
        }
        this.noDataTipLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        noDataImage.setVisibility(View.INVISIBLE);
        switch (type) {
            // Loading shows the tip row and the loading image but hides the no-data text. The dot
            // animation keeps running only while the tip row stays visible.
            case 1: // loading
                startLoadingAnimation();
                noDataText.setVisibility(View.GONE);
                this.noDataTipLayout.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.icon_loading);
                break;
            // No network hides the tip row, which also makes a running dot animation cancel itself
            // on its next tick.
            case 2: // no network
                noDataText.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.bg_no_net);
                this.noDataTipLayout.setVisibility(View.GONE);
                break;
            // Content only reveals the container; the no-data text keeps whatever visibility it
            // had before.
            case 3: // show content
                contentContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void startLoadingAnimation() {
        // Each call cancels any previous timer, then creates a new one in loadingTimer.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        loadingTimer = AppContextProvider.getFactory()
                .createInstance(TimedTask.class);
        // A one-element array lets the anonymous callback keep and advance the frame counter from
        // tick to tick.
        final int[] frame = {0};
        loadingTimer.schedule(200, 600, new Lifecycle() {


            // Resets the frame to 0 and cancels loadingTimer when one is set.
            @Override
            public void open() {
                if (loadingTimer != null) {
                    frame[0] = 0;
                    loadingTimer.cancel();
                }
            }

            // Stops the timer and returns when the point text is missing or the tip row is no
            // longer visible, so moving showState away from loading ends the animation.
            @Override
            public void close() {
                if (BaseFragment.this.noDataPointText == null || BaseFragment.this.noDataTipLayout.getVisibility() != View.VISIBLE) {
                    if (loadingTimer != null) {
                        loadingTimer.cancel();
                    }
                    return;
                }
                // Frames 0, 1 and 2 show one, two and three dots and then advance the counter.
                // Frame 3 clears the text and resets to 0 without incrementing, so the text cycles
                // through " .", " . .", " . . ." and "".
                switch (frame[0]) {
                    case 0:
                        BaseFragment.this.noDataPointText.setText(" .");
                        break;
                    case 1:
                        BaseFragment.this.noDataPointText.setText(" . .");
                        break;
                    case 2:
                        BaseFragment.this.noDataPointText.setText(" . . .");
                        break;
                    case 3:
                        BaseFragment.this.noDataPointText.setText("");
                        frame[0] = 0;
                        return;
                }
                frame[0]++;


            }
        });
    }


    /**
     * Clearing viewCreated and dataLoaded means a recreated view runs loadData again once it is
     * visible. The timer is cancelled and set to null so the next startLoadingAnimation starts
     * from nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
        viewCreated = false;
        dataLoaded = false;
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
