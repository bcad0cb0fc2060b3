/*
 * ReaderView asks this host for each chapter's end page and small ad, for its page margins, and to
 * show or hide the banner as pages show.
 */
package com.dramebex.reader.widget;

import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.profit.china.ad.api.AdSlot;

/** What the reader asks of the screen's ads and chapter-end recommendation. */
public interface ReaderAdHost {
    AdSlot getPrimaryAdKey();

    AdSlot getSecondaryAdKey();

    ViewGroup getSecondaryContainer();

    void onLastPageShow();

    void onRecommendRefresh();

    View getSmallAdView();

    View buildRecommendView();

    ViewGroup getFloatAdView();

    String getPrimaryPosition();

    String getSecondaryPosition();

    boolean isAdAllowed();

    /**
     * Replaces the settings' top padding when ReaderView lays out pages.
     */
    int getPageMarginTop();

    int getPageMarginBottom();

    void onSecondaryAdReady(AdSlot adSlot);

    void onPageVisible();
}
