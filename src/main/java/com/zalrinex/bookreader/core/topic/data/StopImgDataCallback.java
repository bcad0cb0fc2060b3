/*
 * Both methods do nothing by default, so a subclass overrides only the outcome it handles.
 */
package com.zalrinex.bookreader.core.topic.data;

import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailListBean;

/** Hears a topic's books. */
public abstract class StopImgDataCallback {

    public void onDataLoaded(StopImgDetailListBean data) {
    }

    public void onLoadFailed(String msg) {
    }
}
