/*
 * Static helpers for list screens. One restyles a ListView's scroll indicator by reading private
 * fields through reflection: it swaps one inner ImageView's image for a given drawable and makes
 * the other transparent. The other shortens a string to at most eight characters plus a suffix.
 */
package com.zalrinex.bookreader.main.reader2;

import android.os.Build;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.util.display.DensityUtils;

import java.lang.reflect.Field;

/**
 * ListView 工具类
 */
public class ListViewUtils {

    // 通过反射取得ListView内部的两个ImageView，一个换成指定图标，另一个设为透明
    public static void setScrollIndicatorDrawable(ListView view, int draw) {
        // Below API 21 the method returns without touching the view, because the reflected field
        // layout is only used from that level up.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            return;
        }

        // Any failure in the reflection chain, such as a missing field or a failed cast, is caught
        // and printed, so nothing reaches the caller. Changes already applied before the failure
        // stay applied.
        try {
            //api 21 android 5.0
            Field f = AbsListView.class.getDeclaredField(StringLookup.lookup(""));
            f.setAccessible(true);
            Object o = f.get(view);
            // The second and third field lookups run on the runtime class of the object read from
            // the first field, not on AbsListView.
            Field f2 = o.getClass().getDeclaredField(StringLookup.lookup(""));
            f2.setAccessible(true);
            ImageView iconView = (ImageView) f2.get(o);
            iconView.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(draw));
            // Both minimum sizes are 20 dp, converted to pixels by DensityUtils.
            iconView.setMinimumWidth(DensityUtils.dp2px(20));
            iconView.setMinimumHeight(DensityUtils.dp2px(20));

            Field f3 = o.getClass().getDeclaredField(StringLookup.lookup(""));
            f3.setAccessible(true);
            ImageView backgroundView = (ImageView) f3.get(o);
            // The second image gets a transparent color resource, so only the icon set above is
            // seen.
            backgroundView.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.color.transparent));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input gives an empty string. Longer than 8 characters keeps the first 8 plus a
     * looked-up suffix, e.g. 10 characters become 8 plus the suffix. Exactly 8 or fewer is
     * returned unchanged.
     */
    public static String abbreviate(String str) {
        if( TextUtils.isEmpty(str)){
            return  "";
        }
        if (str.length() > 8){
            return  str.substring(0,8) + StringLookup.lookup("");
        }else {
            return  str;
        }
    }


}
