/*
 * Shows a spinner dialog on a transparent window; back can cancel it but an outside touch can't.
 * showInFullscreen shows it without bringing back hidden system bars.
 */
package com.zalrinex.bookreader.main.reader2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import obnerel.li.xui.view.BaseDialog;

/** The reader's loading spinner, over the page; the full-screen variant keeps the system bars hidden. */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showInFullscreen() {
        if (getWindow() != null) {
            // The window is made non-focusable before show, so gaining focus doesn't reset the
            // system bar state. After show the decor view goes fullscreen with hidden, sticky
            // navigation, and only then is focus allowed again so back can still cancel.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        show();
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
