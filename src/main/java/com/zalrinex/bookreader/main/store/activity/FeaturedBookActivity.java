/*
 * Switches between two featured-book fragments with one transaction per tap. The tab being left is
 * hidden and told it is no longer visible. The chosen fragment is created and added on first use,
 * or shown again later, and then marked visible. current holds the shown tab and starts at -1, so
 * the first call hides nothing. pages and tabs share their indices: 0 for boys, 1 for girls.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.main.featured.FeaturedBookFragmentBoy;
import com.zalrinex.bookreader.main.featured.FeaturedBookFragmentGirl;
import com.zalrinex.bookreader.util.UserPrefs;

/** The featured lists: a boys' and a girls' tab, opened on the chosen sex's. */
public class FeaturedBookActivity extends CommonActivity {

    private final Fragment[] pages = new Fragment[2];
    private TextView[] tabs;
    private int current = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeaturedBookActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_featured_book;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        centerText.setText(R.string.store_entry_featured);
        tabs = new TextView[]{findViewById(R.id.featured_book_boy_tv), findViewById(R.id.featured_book_girl_tv)};
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(v -> selectTab(tab));
        }
        // A chosen sex of 2 opens the girls' tab; any other value opens the boys' tab.
        selectTab(UserPrefs.getSelectedSex() == 2 ? 1 : 0);
    }

    /** A fragment loads its page once it is told that it is shown. */
    private void selectTab(int tab) {
        // A tap on the tab already shown does nothing, so its fragment is not told again that it
        // is visible.
        if (tab == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
            pages[current].setUserVisibleHint(false);
            tabs[current].setSelected(false);
        }
        if (pages[tab] == null) {
            pages[tab] = tab == 0 ? FeaturedBookFragmentBoy.tryLoadData() : FeaturedBookFragmentGirl.tryLoadData();
            transaction.add(R.id.featured_book_container_fl, pages[tab]);
        } else {
            transaction.show(pages[tab]);
        }
        pages[tab].setUserVisibleHint(true);
        // commitAllowingStateLoss lets a tap go through even after the activity's state has been
        // saved, at the cost of that change not being restored.
        transaction.commitAllowingStateLoss();
        tabs[tab].setSelected(true);
        current = tab;
    }
}
