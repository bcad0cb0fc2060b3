package com.zalrinex.bookreader.core.taste.listener;

import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRespBean;

/** Hears the taste manager: the classes loaded, the books recommended, and the taste flow closed (from 0 read, 1 the dialog). */
public interface ITasteListener {
    void onTasteLoadFailed();

    void onRecommendLoadFailed();

    void onRecommendLoaded(ReadTasteRespBean bean);

    void onTasteLoaded(ReadTasteBean bean);

    void onClose(int from);
}
