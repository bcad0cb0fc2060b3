package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout's ClassicsFooter (the library is not served): a row with a spinner and a
 * title, shown by the layout while it loads more and, with the text in {@link #g}, when there is no more data.
 */
public class ClassicsFooter extends LinearLayout {

    /** Text shown when there is no more data; shared by every footer. */
    public static String g = "No more data";
    /** Text shown while loading more. */
    public static String loadingText = "Loading...";

    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, dp(10), 0, dp(10));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(dp(20), dp(20)));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** Title text size in the given unit (setTextSizeTitle). */
    public void a(int unit, float size) {
        title.setTextSize(unit, size);
    }

    /** Spinner size in dp (setDrawableArrowSize). */
    public void b(float sizeDp) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = lp.height = dp(sizeDp);
        progress.setLayoutParams(lp);
    }

    /** Gap between spinner and title in dp (setDrawableMarginRight). */
    public void a(float marginDp) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.rightMargin = dp(marginDp);
        progress.setLayoutParams(lp);
    }

    /** Title colour (setAccentColor). */
    public void a(int color) {
        title.setTextColor(color);
    }

    /** Background colour (setPrimaryColor). */
    public void c(int color) {
        setBackgroundColor(color);
    }

    /** Shows the layout's state: loading (spinner and loading text), no more data (its text), else hidden. */
    public void showState(boolean loading, boolean noMoreData) {
        progress.setVisibility(loading && !noMoreData ? VISIBLE : GONE);
        title.setText(noMoreData ? g : loadingText);
        setVisibility(loading || noMoreData ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
