/*
 * Fills the refresh-layout and list fields of a HomeArticleFragment from its inflated view,
 * failing fast if an id is missing or has the wrong type, and nulls both fields again on unbind.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeArticleFragment_ViewBinding implements Unbinder {
    private HomeArticleFragment target;

    /**
     * The target's fields are package-private, so this class in the same package can assign them
     * directly.
     */
    public HomeArticleFragment_ViewBinding(HomeArticleFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvHomeContent = Utils.findRequiredViewAsType(source, R.id.rv_home_content, "field 'rvHomeContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeArticleFragment target = this.target;
        // The field is read into a local before it is nulled, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rvHomeContent = null;

    }
}
