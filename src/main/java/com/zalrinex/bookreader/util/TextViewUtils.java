/*
 * Returns the text through the end of the given zero-based layout line; getLayout is null until
 * the view has been laid out.
 */
package com.zalrinex.bookreader.util;

import android.text.Layout;
import android.widget.TextView;

public class TextViewUtils {
    /**
     * 获取TextView从开头到某一行末尾的文字。
     */
    public static String getLineText(TextView textView, int line) {
        StringBuffer stringBuffer = new StringBuffer(textView.getText().toString());
        Layout layout = textView.getLayout();
        int end = layout.getLineEnd(line);
        return stringBuffer.substring(0, end);
    }
}
