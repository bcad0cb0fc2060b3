/*
 * Callback that reports which row of a selectable list was tapped, passing its position and bean.
 */
package com.zalrinex.bookreader.main.reader2.listen;

import com.zalrinex.bookreader.bean.ListenBean;

public interface OnSpeakerSelectListener {
    void onSpeakerSelected(int position, ListenBean speaker);
}
