package com.zalrinex.bookreader.util;

import android.app.Activity;
import android.util.TypedValue;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zalrinex.bookreader.R;

/**
 * Helper class for creating and configuring SmartRefreshLayout Classics Footer
 */
public class FooterHelper {

    /**
     * Create a configured Classics Footer
     * @param activity The context activity
     * @return Configured ClassicsFooter instance, or null if the activity is missing or finishing
     */
    public static ClassicsFooter createFooter(Activity activity) {
        // A finishing or null activity gets no footer, so callers must handle null.
        if(activity == null || activity.isFinishing()) {
            return null;
        }
        ClassicsFooter footer = new ClassicsFooter(activity);
        configureFooter(footer);
        return footer;
    }

    /**
     * Configure the footer with app-specific settings
     * @param footer The footer to configure
     */
    public static void configureFooter(ClassicsFooter footer) {
        if(footer == null || footer.getResources() == null) {
            return;
        }
        
        // This is assigned through the class, so the text is shared by every ClassicsFooter, not
        // only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = footer.getResources().getString(R.string.to_the_end);
        
        // These values are in dp. Only the text size is converted to pixels below; the other two
        // are passed as dp values.
        final float footerTextSizeDp = 13f;
        final float footerDrawableMarginRightDp = 10f;
        final float footerArrowSizeDp = 16f;
        
        footer.setTextSizeTitle(TypedValue.COMPLEX_UNIT_DIP, DimenUtil.dpToPx(footerTextSizeDp));
        
        footer.setDrawableArrowSize(footerArrowSizeDp);
        
        footer.setDrawableMarginRight(footerDrawableMarginRightDp);
        
        footer.setAccentColor(footer.getResources().getColor(R.color.common_load_more_text_color));
        
        footer.setPrimaryColor(0);
    }

    /**
     * Set up the footer on a SmartRefreshLayout with all proper configurations
     * @param activity The context activity
     * @param refreshLayout The SmartRefreshLayout
     */
    public static void attachFooter(Activity activity, SmartRefreshLayout refreshLayout) {
        // Nothing is attached if the layout is null or no footer could be created.
        if(refreshLayout == null) {
            return;
        }

        ClassicsFooter footer = createFooter(activity);
        if(footer == null) {
            return;
        }

        refreshLayout.setRefreshFooter(footer);
    }
}
