package com.zalrinex.bookreader.core.readconfig.api;

import com.zalrinex.bookreader.util.DensityUtil;

/** The reader's page style (paddings in px), its ad-free time after a reward video and its ad layout. */
public class ReaderStyleConfig {

    public int getLeftPadding() {
        return DensityUtil.dp2px(15);
    }

    public int getTopPadding() {
        return DensityUtil.dp2px(28);
    }

    public int getRightPadding() {
        return DensityUtil.dp2px(15);
    }

    public int getBottomPadding() {
        return DensityUtil.dp2px(28);
    }

    public int getInnerPadding() {
        return 0;
    }

    /** How long a finished reward video keeps the reader free of ads, in ms. */
    public long getAdFreeMillis() {
        return 30 * 60 * 1000L;
    }

    public boolean isDownloadVisible() {
        return true;
    }

    public boolean isAdEnabled() {
        return true;
    }

    public boolean isReaderAdAllowed() {
        return isAdEnabled();
    }

    public int getTopMargin() {
        return getTopPadding();
    }

    public int getBottomMargin() {
        return getBottomPadding();
    }

    public int getAdPageInterval() {
        return 5;
    }
}
