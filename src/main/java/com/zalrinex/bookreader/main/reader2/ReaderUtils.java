/*
 * Reader view helpers: one restyles a ListView's fast-scroll thumb by reflecting into the
 * framework's private fast-scroller fields, and the other shortens display names to eight
 * characters.
 */
package com.zalrinex.bookreader.main.reader2;

import android.os.Build;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.display.DensityUtils;

import java.lang.reflect.Field;

public class ReaderUtils {
    /**
     * 修改listview的快速滚动条
     */
    public static void setFastScrollThumb(ListView listView, int thumb) {

        // Below Lollipop nothing changes; from Lollipop on, any reflection failure, such as a
        // missing field or a null scroller when fast scroll is off, is caught and only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                Field fastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
                fastScrollField.setAccessible(true);
                Object fastScroller = fastScrollField.get(listView);

                Field thumbField = fastScroller.getClass().getDeclaredField("mThumbImage");
                thumbField.setAccessible(true);
                ImageView thumbImage = (ImageView) thumbField.get(fastScroller);
                thumbImage.setImageDrawable(CoreContext.getContext().getResources().getDrawable(thumb));
                // Keeps the thumb at least 20dp on each side whatever the drawable's size.
                thumbImage.setMinimumWidth(DensityUtils.dp2px(20));
                thumbImage.setMinimumHeight(DensityUtils.dp2px(20));

                Field trackField = fastScroller.getClass().getDeclaredField("mTrackImage");
                trackField.setAccessible(true);
                ImageView trackImage = (ImageView) trackField.get(fastScroller);
                // A transparent track leaves only the thumb visible.
                trackImage.setImageDrawable(CoreContext.getContext().getResources().getDrawable(R.color.transparent));

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 进行省略号处理
     */
    public static String ellipsize(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        // For example "ABCDEFGHIJ" (10 chars) becomes "ABCDEFGH...", while an 8-char name is
        // returned unchanged; null or empty gives "".
        if (name.length() > 8) {
            return name.substring(0, 8) + "...";
        } else {
            return name;
        }
    }
}
