/*
 * Binds TeamTimeActivity's view fields to views found in an inflated layout, and later clears them
 * again. The constructor looks up each view in the given source view by resource id and assigns it
 * to the matching field of the target activity. unbind() then sets each of those fields back to
 * null. The target reference is the only state kept between the two calls, so unbind() works only
 * once per binding.
 */
package com.renvarex.mizi.ui.time.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamTimeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() runs; its null value is how a second unbind() is
     * detected.
     */
    private TeamTimeActivity target;

    /**
     * Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent from
     * source or the view is not of the given class. The string argument names the field in that
     * error message. The source view must therefore be the inflated layout that contains all
     * twenty ids.
     */
    public TeamTimeActivity_ViewBinding(TeamTimeActivity target, View source) {
        this.target = target;

        // Assignment order has no effect on the result, because each field is set independently
        // from its own id.
        target.ivShape = Utils.findRequiredViewAsType(source, R.id.iv_shape, "field 'ivShape'", ImageView.class);
        target.rlLeftDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_left_drawer_layout, "field 'rlLeftDrawerLayout'", RelativeLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.rlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_header_layout, "field 'rlHeaderLayout'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
        target.ivTimeBg = Utils.findRequiredViewAsType(source, R.id.iv_time_bg, "field 'ivTimeBg'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tv_likes_count, "field 'tvLikesCount'", TextView.class);
        target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'mRlCommon'", RecyclerView.class);
        target.suspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'suspensionBar'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
        target.llLeftLayout = Utils.findRequiredViewAsType(source, R.id.ll_left_layout, "field 'llLeftLayout'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlTopBack = Utils.findRequiredViewAsType(source, R.id.rl_top_back, "field 'rlTopBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable and the field is nulled before the views are
        // cleared. A repeated call then finds null and throws instead of clearing an activity that
        // is no longer bound.
        TeamTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views once the binding is
        // released.
        target.ivShape = null;
        target.rlLeftDrawerLayout = null;
        target.appbarLayout = null;
        target.rlHeaderLayout = null;
        target.toolbar = null;
        target.ivPic = null;
        target.tvAgentName = null;
        target.ivTimeBg = null;
        target.ivLevel = null;
        target.tvFollowCount = null;
        target.tvLikesCount = null;
        target.tvShareCount = null;
        target.refreshLayout = null;
        target.mRlCommon = null;
        target.suspensionBar = null;
        target.tvTime = null;
        target.tvTeamName = null;
        target.llLeftLayout = null;
        target.ivBack = null;
        target.rlTopBack = null;
    }
}
