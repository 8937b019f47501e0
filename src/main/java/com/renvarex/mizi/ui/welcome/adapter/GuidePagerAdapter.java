/*
 * Pages a fixed list of prebuilt views. Each position adds its view to the container when it is
 * shown and removes it when it is destroyed, and the view itself serves as the page key.
 */
package com.renvarex.mizi.ui.welcome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    /**
     * The caller's list is stored as given, so getCount follows its size.
     */
    private List<View> views;

    public GuidePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position rather than taken from the key object, which is the
        // same view.
        container.removeView(views.get(position));
    }
}
