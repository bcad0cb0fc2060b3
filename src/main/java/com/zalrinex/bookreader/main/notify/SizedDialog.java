/*
 * Shows a caller-supplied view in a cancelable dialog whose window size is computed from the
 * screen width rather than from its content.
 */
package com.zalrinex.bookreader.main.notify;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.util.ScreenUtils;

import obnerel.li.xui.view.BaseDialog;

public class SizedDialog extends BaseDialog {
  public SizedDialog(AppCompatActivity activity, View view) {
    super(activity, R.style.dialog);
    setContentView(view);
    setCancelable(true);
    // With no window the dialog keeps its default size.
    if (getWindow() != null) {
      int[] size = computeSize();
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.width = size[0];
      lp.height = size[1];
      getWindow().setAttributes(lp);
    }
  }


  // Width is a fixed share of the screen width; height keeps an 875:1170 aspect ratio.
  private int[] computeSize() {
    // Example: a screen 1080 pixels wide gives 875.00002, truncated to 875, and then a height of
    // 875 * 1170 / 875 = 1170; the multiplication runs before the integer division so less
    // precision is lost.
    int width = (int) (ScreenUtils.getScreenWidth(AppContextHolder.getContext()) * 0.8101852f);
    int height = width * 1170 / 875;
    return new int[]{width, height};
  }
}
