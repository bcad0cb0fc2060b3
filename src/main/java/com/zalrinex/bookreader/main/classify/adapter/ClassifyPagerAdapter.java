/*
 * Serves a fixed list of fragments as pager pages, with titles read by the same index. Both are
 * held as given, and titles needs at least as many entries as there are fragments.
 */
package com.zalrinex.bookreader.main.classify.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of a category's book list, one per tab, with the tabs' titles by index. */
public class ClassifyPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public ClassifyPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
