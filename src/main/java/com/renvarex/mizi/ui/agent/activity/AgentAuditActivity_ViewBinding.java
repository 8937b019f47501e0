/*
 * Connects AgentAuditActivity's three view fields to the views found by id in source when it is
 * built. It fails if any view is missing or has the wrong type, and it sets the fields back to
 * null on unbind.
 */
package com.renvarex.mizi.ui.agent.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvarex.mizi.R;

public class AgentAuditActivity_ViewBinding implements Unbinder {
  private AgentAuditActivity target;

  public AgentAuditActivity_ViewBinding(AgentAuditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tabAgentAudit = Utils.findRequiredViewAsType(source, R.id.tab_agent_audit, "field 'tabAgentAudit'", SlidingTabLayout.class);
    target.vpAgentAudit = Utils.findRequiredViewAsType(source, R.id.vp_agent_audit, "field 'vpAgentAudit'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AgentAuditActivity target = this.target;
    // A second unbind throws because the first one cleared target. Clearing target before the
    // fields also stops later calls from reaching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabAgentAudit = null;
    target.vpAgentAudit = null;
  }
}
