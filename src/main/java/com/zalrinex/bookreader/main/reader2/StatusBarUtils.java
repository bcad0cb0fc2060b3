/*
 * Shows or hides the status bar for a window and keeps the layout in step. Passing true clears
 * FLAG_FULLSCREEN, makes a tagged placeholder view visible and pushes a tagged view down by the
 * status bar height; false reverses all three. A boolean stored on that view under key -123
 * records whether the margin was added, so repeated calls in one direction do not stack. Views not
 * found by tag are skipped silently, and margin changes do nothing below API 19.
 */
package com.zalrinex.bookreader.main.reader2;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalrinex.bookreader.StringLookup;

/**
 * StatusBar工具类
 * 用于支持添加Margin实现StatusBar下推
 */
public final class StatusBarUtils {

    /**
     * Tags that mark the placeholder bar view and the view that gets the extra top margin inside
     * the decor view.
     */
    private static final String fakeStatusBarTag = StringLookup.lookup("");
    private static final String marginTag = StringLookup.lookup("");

    // 获取状态栏高度
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // The system dimension is looked up by a looked-up name, type and package. If it is not
        // found the id is 0 and getDimensionPixelSize throws Resources.NotFoundException. The
        // result is in pixels.
        int resourceId = resources.getIdentifier(StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""));
        int result = resources.getDimensionPixelSize(resourceId);
        return result;
    }

    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        setFullScreen(activity.getWindow(), isFullScreen);
    }

    public static void setFullScreen(Window window, boolean isFullScreen) {
        if (isFullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // StatusBar显示
            showFakeStatusBarView(window); //显示假的StatusBarView
            addMarginTopEqualStatusBarHeight(window); //添加Margin
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // StatusBar隐藏
            hideFakeStatusBarView(window); //隐藏假的StatusBarView
            subtractMarginTopEqualStatusBarHeight(window); //减去Margin
        }
    }

    /**
     * 特殊布局需要手动调用Margin修改使用
     *
     * @param view view
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Tagging the view lets the Window overloads find it later by marginTag; this replaces any
        // plain tag the view had.
        view.setTag(marginTag);
        Object isAdded = view.getTag(-123);
        if (isAdded == null || !(boolean) isAdded) {
            // The layout params must be MarginLayoutParams, otherwise the cast throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Example: with a 72px status bar, a top margin of 0 becomes 72. A second call sees
            // the flag and leaves it at 72.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + getStatusBarHeight(), layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setTag(-123, true);
        }

    }

    /**
     * 特殊布局需要手动调用Margin修改使用
     *
     * @param view view
     */
    public static void subtractMarginTopEqualStatusBarHeight(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Object isAdded = view.getTag(-123);
        // Subtracts only after a matching add, so this path alone cannot push the margin below
        // where it started.
        if (isAdded != null && (boolean) isAdded) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Uses the current status bar height, so the original margin comes back only if the
            // height is unchanged since the add.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin - getStatusBarHeight(), layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setTag(-123, false);
        }

    }

    //添加Margin
    private static void addMarginTopEqualStatusBarHeight(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Finds a view only after the View overload has tagged it with marginTag.
        View view = window.getDecorView().findViewWithTag(marginTag);
        if (view == null) {
            return;
        }
        addMarginTopEqualStatusBarHeight(view);
    }

    //减去Margin
    private static void subtractMarginTopEqualStatusBarHeight(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        View view = window.getDecorView().findViewWithTag(marginTag);
        if (view == null) {
            return;
        }
        subtractMarginTopEqualStatusBarHeight(view);
    }

    /**
     * Placeholder views are only toggled between GONE and VISIBLE here; they are never created or
     * removed.
     */
    private static void hideFakeStatusBarView(Window window) {
        ViewGroup viewGroup = (ViewGroup) window.getDecorView();
        View fakeStatusBarView = viewGroup.findViewWithTag(fakeStatusBarTag);
        if (fakeStatusBarView == null) {
            return;
        }
        fakeStatusBarView.setVisibility(View.GONE);
    }

    private static void showFakeStatusBarView(Window window) {

        ViewGroup viewGroup = (ViewGroup) window.getDecorView();
        View fakeStatusBarView = viewGroup.findViewWithTag(fakeStatusBarTag);

        if (fakeStatusBarView == null) {
            return;
        }

        fakeStatusBarView.setVisibility(View.VISIBLE);
    }

}
