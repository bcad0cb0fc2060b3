package obnerel.li.xui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * Base of the app's dialogs. showDialog(cancelable, darkBg) shows the dialog, lets back and an
 * outside touch close it only when cancelable, and keeps the dimmed background only when darkBg.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog() {
        showDialog(true, true);
    }

    public void showDialog(boolean cancelable, boolean darkBg) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
        if (!darkBg && getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
