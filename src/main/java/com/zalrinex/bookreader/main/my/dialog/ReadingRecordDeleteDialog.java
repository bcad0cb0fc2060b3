/*
 * Shows a centered confirmation dialog with a caller-supplied tip message and two buttons, and
 * forwards each button press to a ReadingRecordDeleteListener along with the dialog itself. The
 * view is built in the constructor, so setListener may be called at any time before the user taps.
 */
package com.zalrinex.bookreader.main.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalrinex.bookreader.R;

public class ReadingRecordDeleteDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private ReadingRecordDeleteListener listener;


    /**
     * Builds and attaches the content view right away, so the tip text is fixed at construction.
     */
    public ReadingRecordDeleteDialog(Context context,String tipMsg) {
        super(context);
        mContext = context;
        initView(tipMsg);
    }

    public void setListener(ReadingRecordDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates with a null parent because setContentView attaches the view afterwards.
     */
    private void initView(String tipMsg) {
        //dialog的视图
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reading_record_del, null);
        //在dialog中寻找控件
        Button btnSure = (Button) contentView.findViewById(R.id.bt_dialog_reading_record_sure);
        Button btnCancle = (Button) contentView.findViewById(R.id.bt_dialog_reading_record_cancle);
        TextView tvTipMsg=(TextView) contentView.findViewById(R.id.dialog_del_tv_tip_message);
        tvTipMsg.setText(tipMsg);
        //设置contentView
        this.setContentView(contentView);
        // getWindow can be null, and in that case centering is skipped rather than failing.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;//设置dialog显示的位置
            getWindow().setAttributes(lp);
        }
        btnCancle.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    /**
     * Neither branch dismisses the dialog; the listener receives it and decides, and with no
     * listener a tap does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dialog_reading_record_cancle://取消按钮执行的操作
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.bt_dialog_reading_record_sure://提交按钮执行的操作
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;
        }
    }

    /**
     * Any exception from showing, for example when the owning activity's window is gone, is
     * printed and dropped, so callers never see it.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
