/*
 * Supplies a tabbed pager from a fragment list and a parallel title list, both passed in by the
 * caller, with one page per fragment.
 */
package com.renvarex.mizi.ui.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AgentAuditPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>(); //fragment列表
    private List<String> titles = new ArrayList<>(); // tab名的列表

    public AgentAuditPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The lists are kept by reference in place of the empty defaults. titles needs at least as
        // many entries as fragments, or getPageTitle throws IndexOutOfBoundsException.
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

    // 这个方法来显示tab的名字
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
