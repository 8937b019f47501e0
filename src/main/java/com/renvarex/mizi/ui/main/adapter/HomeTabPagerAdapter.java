/*
 * Serves a fixed list of fragments as pager pages, and takes each page's tab title from the
 * HomeTabBean at the same index. The page count comes only from the fragment list, so tabs must
 * have at least as many entries as fragments or getPageTitle throws for the missing index.
 */
package com.renvarex.mizi.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarex.mizi.model.bean.HomeTabBean;

import java.util.ArrayList;
import java.util.List;

public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * These empty lists are replaced by the constructor's arguments, which are stored as given and
     * not copied.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<HomeTabBean> tabs = new ArrayList<>();

    public HomeTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<HomeTabBean> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }


}
