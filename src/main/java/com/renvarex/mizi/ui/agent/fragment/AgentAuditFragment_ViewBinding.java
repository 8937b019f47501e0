/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the views with those ids in
 * the given root, and sets them back to null on unbind. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
package com.renvarex.mizi.ui.agent.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AgentAuditFragment_ViewBinding implements Unbinder {
    private AgentAuditFragment target;

    public AgentAuditFragment_ViewBinding(AgentAuditFragment target, View source) {
        this.target = target;
        target.mRlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'mRlCommon'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AgentAuditFragment target = this.target;
        // unbind works once; a second call throws because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlCommon = null;
        target.smartRefreshLayout = null;
    }
}
