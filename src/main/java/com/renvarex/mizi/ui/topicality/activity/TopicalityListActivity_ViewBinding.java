/*
 * Looks up the toolbar, RecyclerView and SmartRefreshLayout of TopicalityListActivity by id, and
 * sets those three fields to null on unbind.
 */
package com.renvarex.mizi.ui.topicality.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicalityListActivity_ViewBinding implements Unbinder {
    private TopicalityListActivity target;

    public TopicalityListActivity_ViewBinding(TopicalityListActivity target, View view) {
        this.target = target;
        // Each lookup throws if its id is missing or the view has a different type; the quoted
        // field name is used in that message.
        target.toolBar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.rlCommon = Utils.findRequiredViewAsType(view, R.id.rl_common, "field 'rlCommon'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TopicalityListActivity target = this.target;
        // The first unbind clears target, so any later call falls to the else branch and throws.
        if (target != null) {
            this.target = null;
            target.toolBar = null;
            target.rlCommon = null;
            target.smartRefreshLayout = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
