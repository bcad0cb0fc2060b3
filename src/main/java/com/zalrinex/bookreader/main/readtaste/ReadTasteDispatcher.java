/*
 * Declares three package-private callbacks with empty default bodies, so a subclass overrides only
 * those it needs.
 */
package com.zalrinex.bookreader.main.readtaste;

import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;

import java.util.List;

public abstract class ReadTasteDispatcher {
    void selectPosition(int position){}

    void selectClass(int position, ReadTasteBean.Classes classes){}

    void setClasses(List<ReadTasteBean.Classes> classesList) {}
}
