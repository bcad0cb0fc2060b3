/*
 * Wires four entry buttons once, in the constructor. Each click first records its own shop event
 * and then opens its page: the ranking list with default arguments, the main screen with index 2,
 * the featured list, or the finished-books list titled with the entry's label string. There is no
 * bind step, so the row looks the same wherever it appears.
 */
package com.zalrinex.bookreader.main.store.viewholder;

import android.view.View;

import com.draronex.commonui.adapter.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShopTracker;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.store.activity.BestFavoriteActivity;
import com.zalrinex.bookreader.main.store.activity.FeaturedBookActivity;
import com.zalrinex.bookreader.main.store.activity.LeaderBoardActivity;

/** The store's entry row: rankings, categories, featured lists and finished books. */
public class StoreFragBookListTypeHolder extends BaseViewHolder {

    public StoreFragBookListTypeHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.store_entry_rank_tv).setOnClickListener(v -> {
            ShopTracker.trackRank();
            LeaderBoardActivity.start(v.getContext(), -1, "", 0, "", 0, 0);
        });
        itemView.findViewById(R.id.store_entry_class_tv).setOnClickListener(v -> {
            ShopTracker.trackClass();
            MainActivity.start(v.getContext(), 2);
        });
        itemView.findViewById(R.id.store_entry_featured_tv).setOnClickListener(v -> {
            ShopTracker.trackChosen();
            FeaturedBookActivity.start(v.getContext());
        });
        itemView.findViewById(R.id.store_entry_finish_tv).setOnClickListener(v -> {
            ShopTracker.trackFinish();
            BestFavoriteActivity.start(v.getContext(), "finish", v.getResources().getString(R.string.store_entry_finish), 0);
        });
    }
}
