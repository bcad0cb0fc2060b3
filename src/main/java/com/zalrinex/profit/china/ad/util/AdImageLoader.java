package com.zalrinex.profit.china.ad.util;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

/** Fetches an ad's image ahead of its showing, at the size it will be shown at when known. */
public class AdImageLoader {

    public static void preload(Context context, String url, int width, int height) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (width > 0 && height > 0) {
            Glide.with(context).load(url).preload(width, height);
        } else {
            Glide.with(context).load(url).preload();
        }
    }
}
