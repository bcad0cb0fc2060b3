/*
 * Operations the read-taste screen calls to load taste categories, record and submit the chosen
 * ones, and release itself.
 */
package com.zalrinex.bookreader.main.readtaste.presenter;

import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;

import java.util.List;

public interface ReadTastePresenter {
    void load();
    void submit();
    void setCheckedClasses(List<ReadTasteBean.Classes> checkedClasses);
    void detach();
}
