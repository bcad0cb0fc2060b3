package com.zalrinex.bookreader.core.classify.api;

import com.zalrinex.bookreader.bean.ClassifyBean;

/** Hears the answers of {@link ClassifyPresenter#loadClassify}; type is the sex that was asked for. */
public abstract class ClassifyListCallback {

    public void onLoadSuccess(ClassifyBean classifyBean, int type) {
    }

    public void onLoadFailed(int type) {
    }
}
