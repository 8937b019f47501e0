/*
 * Serves a view pager from two parallel lists supplied by the caller, returning the fragment and
 * the title stored at the same index, while the page count comes from the fragment list alone.
 */
package com.renvarex.mizi.ui.team.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TeamFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * References to the caller's lists, not copies, so later changes to those lists are read here
     * directly.
     */
    List<Fragment> fragments = null;
    List<String> titles = null;

    public TeamFragmentPagerAdapter(FragmentManager fm, List<Fragment> fs, List<String> ts) {
        super(fm);
        fragments = fs;
        titles = ts;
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
        // Titles must hold at least as many entries as fragments, because getCount checks only the
        // fragment list and a shorter title list throws here.
        return titles.get(position);
    }
}
