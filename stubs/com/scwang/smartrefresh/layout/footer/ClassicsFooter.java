package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout's ClassicsFooter (the library is not served): a row with a spinner and a
 * title, shown by the layout while it loads more and, with the text in {@link #REFRESH_FOOTER_NOTHING}, when
 * there is no more data.
 */
public class ClassicsFooter extends LinearLayout {

    /** Text shown when there is no more data; shared by every footer. */
    public static String REFRESH_FOOTER_NOTHING = "No more data";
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

    /** Title text size in the given unit. */
    public void setTextSizeTitle(int unit, float size) {
        title.setTextSize(unit, size);
    }

    /** Spinner size in dp. */
    public void setDrawableArrowSize(float sizeDp) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = lp.height = dp(sizeDp);
        progress.setLayoutParams(lp);
    }

    /** Gap between spinner and title in dp. */
    public void setDrawableMarginRight(float marginDp) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.rightMargin = dp(marginDp);
        progress.setLayoutParams(lp);
    }

    /** Title colour. */
    public void setAccentColor(int color) {
        title.setTextColor(color);
    }

    /** Background colour. */
    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    /** Shows the layout's state: loading (spinner and loading text), no more data (its text), else hidden. */
    public void showState(boolean loading, boolean noMoreData) {
        progress.setVisibility(loading && !noMoreData ? VISIBLE : GONE);
        title.setText(noMoreData ? REFRESH_FOOTER_NOTHING : loadingText);
        setVisibility(loading || noMoreData ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
