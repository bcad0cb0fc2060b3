package com.zalrinex.bookreader.core.classify.api;

import android.content.Context;

/** Loads the categories of one sex and hands the answer to every callback added. */
public interface ClassifyPresenter {

    void loadClassify(int sex, Context context);

    void addCallback(ClassifyListCallback callback);

    void removeCallback(ClassifyListCallback callback);
}
