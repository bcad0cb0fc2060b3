/*
 * Two view helpers: one detaches a view from its parent, the other recolors a view tree for a
 * theme. applyThemeColor walks the tree recursively, setting text color on plain TextViews and
 * background color on other leaf views while skipping buttons and images. It also installs a
 * hierarchy listener on each group it visits, so children added later get recolored. getIdByName
 * supplies the id that picks out one special text view.
 */
package com.dramebex.reader.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import obnerel.li.AppContextProvider;

public class ViewUtils {

    public static void removeFromParent(View view) {
        if (null == view) {
            return;
        }
        try {
            // The cast throws if the parent is not a ViewGroup; the catch turns that into a
            // printed stack trace.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null == parent) {
                return;
            }
            parent.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 主题设置
     *
     * @param viewGroup 根容器
     */
    public static void applyThemeColor(ViewGroup viewGroup, final int color) {
        if (null == viewGroup) {
            return;
        }
        // Replaces any hierarchy listener already set on this group; each added child makes the
        // whole parent be recolored again.
        viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewAdded(View parent, View child) {
                applyThemeColor((ViewGroup) parent, color);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (null == child) {
                continue;
            }
            // Order matters: Button extends TextView, so its check must come before the TextView
            // branch.
            if (child instanceof ViewGroup) {
                applyThemeColor((ViewGroup) child, color);
            } else if (child instanceof Button) {
                // buttons keep their own colors
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // A text view with id iv_book_tag is forced to white, and one showing exactly 查看详情
                // keeps its color.
                if (textView.getId() == getIdByName("iv_book_tag")) {
                    textView.setTextColor(Color.WHITE);
                } else if (!TextUtils.equals(textView.getText(), "查看详情")) {
                    textView.setTextColor(color);
                }
            } else if (child instanceof ImageView) {
                // images are left untouched
            } else if (child instanceof View) {
                try {
                    child.setBackgroundColor(color);
                } catch (Exception e) {
                }
            }
        }
    }

    public static int getIdByName(String idName) {
        try {
            // getIdentifier returns 0 when no such id exists, and any exception also yields 0.
            return AppContextProvider.getContext().getResources()
                    .getIdentifier(idName, "id", obnerel.li.util.AppUtils.getPackageName(AppContextProvider.getContext()));
        } catch (Exception e) {
            return 0;
        }
    }

}
