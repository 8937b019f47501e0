/*
 * Connects the 13 annotated view fields of TimeFragment to views found by id in the inflated
 * layout, and clears them again. Every lookup goes through Butter Knife's required-view helpers,
 * which throw if a view is missing or has the wrong type, and the field description is used in
 * that error. The fields are package-private in TimeFragment, so this class can assign them from
 * the same package. After unbind the fragment holds no view references, and a second unbind
 * throws.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvarex.mizi.R;

public class TimeFragment_ViewBinding implements Unbinder {
    private TimeFragment target;

    public TimeFragment_ViewBinding(TimeFragment target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.rlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_header_layout, "field 'rlHeaderLayout'", ViewGroup.class);
        // The plain View field needs no type check, so findRequiredView is used instead of the
        // typed lookup.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
        target.ivTimeBg = Utils.findRequiredViewAsType(source, R.id.iv_time_bg, "field 'ivTimeBg'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tv_likes_count, "field 'tvLikesCount'", TextView.class);
        target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeFragment target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own target before clearing the fields, and each field is set to
        // null so the fragment keeps no references to the destroyed views.
        this.target = null;

        target.appBarLayout = null;
        target.rlHeaderLayout = null;
        target.statusBarView = null;
        target.tabLayout = null;
        target.vpHome = null;
        target.ivPic = null;
        target.tvAgentName = null;
        target.ivTimeBg = null;
        target.ivLevel = null;
        target.tvFollowCount = null;
        target.tvLikesCount = null;
        target.tvShareCount = null;
        target.tvLevel = null;
    }
}
