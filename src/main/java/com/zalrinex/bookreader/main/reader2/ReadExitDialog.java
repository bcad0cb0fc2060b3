package com.zalrinex.bookreader.main.reader2;

import android.content.Context;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.CollBookBean;

import obnerel.li.xui.view.BaseDialog;

/** Asks, on leaving a book that is not on the shelf, whether to add it. */
public class ReadExitDialog extends BaseDialog {

    /** Cancel: leave without it; join: add it and leave; close: the dialog went away. */
    public interface ExitListener {
        void onCancel();

        void onJoin();

        void onClose();
    }

    private ExitListener exitListener;

    public ReadExitDialog(Context context, CollBookBean book) {
        super(context);
        setContentView(R.layout.dialog_read_exit);
        ((TextView) findViewById(R.id.read_exit_tv_title)).setText(
                context.getString(R.string.read_exit_join_tip, book.getTitle() == null ? "" : book.getTitle()));
        findViewById(R.id.read_exit_tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (exitListener != null) exitListener.onCancel();
        });
        findViewById(R.id.read_exit_tv_join).setOnClickListener(v -> {
            dismiss();
            if (exitListener != null) exitListener.onJoin();
        });
        setOnDismissListener(dialog -> {
            if (exitListener != null) exitListener.onClose();
        });
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }
}
