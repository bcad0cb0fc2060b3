/*
 * Reuses the bind-account layout as a one-button notice: the cancel button is hidden and the
 * confirm button only dismisses the dialog.
 */
package com.zalrinex.bookreader.main.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.bookreader.R;

import obnerel.li.xui.view.BaseDialog;

/** Tells that the only account a user signs in with cannot be unbound. */
public class UnbindConfirmDialog extends BaseDialog {

    public UnbindConfirmDialog(Context context) {
        super(context);
        // The title and message are fixed string resources, so the dialog needs nothing but the
        // context.
        View view = View.inflate(context, R.layout.dialog_bind_account, null);
        ((TextView) view.findViewById(R.id.tv_bind_title)).setText(R.string.unbind_account_title);
        ((TextView) view.findViewById(R.id.tv_bind_msg)).setText(R.string.unbind_only_account);
        view.findViewById(R.id.bt_bind_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.bt_bind_confirm).setOnClickListener(v -> dismiss());
        setContentView(view);
    }
}
