/*
 * Builds a SmartRefreshLayout around a 40-row RecyclerView by hand, attaches the app's footer
 * through FooterHelper, and adds a load-more listener that reports there is no more data. It then
 * scrolls to the end twice and checks three things: load-more ran once, and the ClassicsFooter is
 * visible and shows the to_the_end text.
 */
package com.zalrinex.bookreader.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zalrinex.bookreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FooterHelperTest {

    /** As on the image-subject screen: the footer is attached, and a load-more that finds nothing ends the list. */
    @Test
    public void scrollingToTheEndLoadsMoreAndTheFooterThenShowsTheEndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each row is 100 px tall, so 40 rows make 4000 px, more than the screen, and the
                // list has a real end to reach.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        layout.addView(recycler);
        activity.setContentView(layout);
        FooterHelper.attachFooter(activity, layout);
        int[] loads = {0};
        // Counts calls, and marks no more data before finishing, so the footer moves to its end
        // state instead of waiting for another load.
        layout.setOnLoadMoreListener(refreshLayout -> {
            loads[0]++;
            layout.setNoMoreData(true);
            layout.finishLoadMore();
        });
        // Lays the views out before any scroll.
        shadowOf(Looper.getMainLooper()).idle();

        // The first scroll reaches the end and triggers a load; the second scrolls again after
        // no-more-data is set, so loads staying at 1 shows no further load started.
        recycler.scrollBy(0, 100000);
        recycler.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loads[0]);
        ClassicsFooter footer = null;
        // The footer is found by type among the layout's children.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ClassicsFooter) {
                footer = (ClassicsFooter) layout.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The footer's second child is read as its text view.
        assertEquals(activity.getString(R.string.to_the_end), ((TextView) footer.getChildAt(1)).getText().toString());
    }
}
