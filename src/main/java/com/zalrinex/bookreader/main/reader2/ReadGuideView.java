/*
 * Paints three equal tinted columns over the page, each labelled with the reader action for that
 * third, and takes every touch while it is visible. The first finger lift hides it and stores 1 as
 * ReadConfig's first-guide key.
 */
package com.zalrinex.bookreader.main.reader2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dramebex.reader.settings.ReadConfig;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.util.DensityUtil;

/**
 * The first-read guide over the page: its three tap zones (previous page, menu, next page). A tap
 * closes it for good.
 */
public class ReadGuideView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReadGuideView(Context context) {
        super(context);
        paint.setTextSize(DensityUtil.dpToPx(context, 18));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Column i runs from w*i/3 to w*(i+1)/3, and its label is centred at w*(2i+1)/6. For w =
        // 1080 the columns are 0–360, 360–720 and 720–1080, with labels at 180, 540 and 900.
        int w = getWidth(), h = getHeight();
        int[] colors = {0xCC2E7D32, 0xCC37474F, 0xCC1565C0};
        int[] labels = {R.string.read_guide_prev, R.string.read_guide_menu, R.string.read_guide_next};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(w * i / 3f, 0, w * (i + 1) / 3f, h, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(getResources().getString(labels[i]), w * (2 * i + 1) / 6f, h / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setVisibility(GONE);
            ReadConfig.getInstance().setFirstGuideKey(1);
        }
        // Returning true for every action claims the whole gesture, so no touch reaches the page
        // below while the guide is shown.
        return true;
    }
}
