package com.zalrinex.bookreader.main.my.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrinex.bookreader.R;

import obnerel.li.xui.view.BaseDialog;

/**
 * Asks before an account is unbound (mode 1) or taken over from another user (mode 2). Line 0 is
 * the title, line 1 the message; the buttons only report to the listener, which closes the dialog.
 */
public class BindAccountDialog extends BaseDialog {

    private final TextView[] lines;
    private final Button confirm;
    private DialogInterface.OnClickListener listener;

    public BindAccountDialog(Context context, String msg, int mode) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_bind_account, null);
        lines = new TextView[]{view.findViewById(R.id.tv_bind_title), view.findViewById(R.id.tv_bind_msg)};
        confirm = view.findViewById(R.id.bt_bind_confirm);
        lines[0].setText(mode == 1 ? R.string.unbind_account_title : R.string.bind_account_conflict_title);
        lines[1].setText(msg);
        confirm.setText(mode == 1 ? R.string.unbind_account_confirm : R.string.bind_account_continue);
        confirm.setOnClickListener(v -> click(DialogInterface.BUTTON_POSITIVE));
        view.findViewById(R.id.bt_bind_cancel).setOnClickListener(v -> click(DialogInterface.BUTTON_NEGATIVE));
        setContentView(view);
    }

    private void click(int which) {
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public void setText(int line, String text) {
        lines[line].setText(text);
    }

    /** The last step: confirming now binds the account here. */
    public void updateButtons() {
        confirm.setText(R.string.bind_account_confirm);
    }
}
