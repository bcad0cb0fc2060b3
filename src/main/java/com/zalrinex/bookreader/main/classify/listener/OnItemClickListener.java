/*
 * Callback receiving the clicked view, an int and the clicked item.
 */
package com.zalrinex.bookreader.main.classify.listener;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, int flow, T t);
}
