/*
 * Callbacks for the delete dialog's cancel and confirm buttons, each passed that dialog.
 */
package com.zalrinex.bookreader.main.my.dialog;

import android.app.Dialog;

public interface ReadingRecordDeleteListener {
    /**
     * 取消
     */
    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog);
}
