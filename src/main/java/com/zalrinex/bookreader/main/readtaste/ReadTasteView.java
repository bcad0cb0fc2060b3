/*
 * Callbacks the taste screen offers: set the button label, show loaded groups, mark a class
 * checked, close, and expose the hosting activity.
 */
package com.zalrinex.bookreader.main.readtaste;

import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;

public interface ReadTasteView {
    void setButtonText(String text);
    void showTasteData(ReadTasteBean readTasteBean);
    void addClass(ReadTasteBean.Classes classes);
    void close();
    CommonActivity getBaseActivity();
}
