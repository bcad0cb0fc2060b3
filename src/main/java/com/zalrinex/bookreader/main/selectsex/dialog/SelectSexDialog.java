package com.zalrinex.bookreader.main.selectsex.dialog;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;

/**
 * Tells the reader that the store switches to the channel of the sex just chosen (1 boys, 2
 * girls), and closes itself after a second and a half.
 */
public class SelectSexDialog extends Dialog {

    public SelectSexDialog(AppCompatActivity activity, int sex) {
        super(activity);
        setContentView(R.layout.dialog_select_sex_switch);
        ((ImageView) findViewById(R.id.select_sex_switch_iv)).setImageResource(sex == 2 ? R.drawable.icon_taste_woman : R.drawable.icon_taste_man);
        ((TextView) findViewById(R.id.select_sex_switch_tv)).setText(sex == 2 ? R.string.select_sex_girl : R.string.select_sex_boy);
    }

    @Override
    public void show() {
        super.show();
        getWindow().getDecorView().postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, 1500);
    }
}
