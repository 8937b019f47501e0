/*
 * Connects the fragment's three view fields to views found by ID in the inflated layout, and
 * clears them again on unbind. The error text passed with each lookup names the field that failed
 * to bind.
 */
package com.renvarex.mizi.ui.team.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamMemberAgencyFragment_ViewBinding implements Unbinder {
    /**
     * Set on construction and cleared by unbind. It also acts as the flag that records whether the
     * bindings are still live.
     */
    private TeamMemberAgencyFragment fragment;

    public TeamMemberAgencyFragment_ViewBinding(TeamMemberAgencyFragment target, View source) {
        this.fragment = target;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout,
                "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count,
                "field 'tvMemberCount'", TextView.class);
        target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_member_list,
                "field 'rvMemberList'", RecyclerView.class);
    }

    /**
     * Every binding must be released exactly once: a second call finds fragment null and throws
     * IllegalStateException. After the call, the fragment's view fields are null, so they cannot
     * be used until they are bound again.
     */
    @Override
    public void unbind() {
        TeamMemberAgencyFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.smartRefreshLayout = null;
            target.tvMemberCount = null;
            target.rvMemberList = null;
        }
    }
}
