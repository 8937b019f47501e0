/*
 * Looks up the toolbar, tab strip and pager in TeamMemberActivity's layout by id and assigns them
 * to its fields, failing at bind time if a view is missing or has the wrong type. No listeners are
 * attached, so unbind only nulls those three fields, and it may run only once.
 */
package com.renvarex.mizi.ui.team.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvarex.mizi.R;

public class TeamMemberActivity_ViewBinding implements Unbinder {
    private TeamMemberActivity target;

    public TeamMemberActivity_ViewBinding(TeamMemberActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.teamViewPager = Utils.findRequiredViewAsType(source, R.id.team_view_pager, "field 'teamViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TeamMemberActivity target = this.target;
        // A second unbind throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.teamViewPager = null;
    }
}
