/*
 * Lets the user choose one of three text size levels, stored through FontSizeUtil, and marks the
 * chosen one as selected.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.content.Context;
import android.content.Intent;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.util.FontSizeUtil;

/** 字体大小: picks the text size level (1 small, 2 middle, 3 big) that screens opened after use. */
public class FontSettingActivity extends BaseActivity {

    private static final int[] LEVEL_IDS = {R.id.tv_font_small, R.id.tv_font_middle, R.id.tv_font_big};

    public static void start(Context context) {
        context.startActivity(new Intent(context, FontSettingActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_font_setting;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        centerTitle.setText(R.string.font_title);
        for (int i = 0; i < LEVEL_IDS.length; i++) {
            // Position i in LEVEL_IDS maps to level i + 1, so tapping tv_font_big (i = 2) stores
            // level 3; a lambda can only capture an effectively final local, hence the copy into
            // level.
            final int level = i + 1;
            findViewById(LEVEL_IDS[i]).setOnClickListener(v -> {
                FontSizeUtil.setSizeLevel(level);
                showLevel();
            });
        }
        showLevel();
    }

    private void showLevel() {
        for (int i = 0; i < LEVEL_IDS.length; i++) {
            // Only the view whose level equals the stored one is selected and the others are
            // cleared; a stored level outside 1 to 3 leaves none selected.
            findViewById(LEVEL_IDS[i]).setSelected(FontSizeUtil.getSizeLevel() == i + 1);
        }
    }
}
