/*
 * Shows the agent audit screen as four swipeable tabs. Each tab is an AgentAuditFragment that gets
 * its own audit type under extraAuditType. initViews fills the fragment list and the title list in
 * matching order, hands both to the pager adapter, and then links the tab strip to the pager.
 */
package com.renvarex.mizi.ui.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseActivity;
import com.renvarex.mizi.ui.agent.adapter.AgentAuditPagerAdapter;
import com.renvarex.mizi.ui.agent.fragment.AgentAuditFragment;

import java.util.ArrayList;

public class AgentAuditActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tab_agent_audit)
    SlidingTabLayout tabAgentAudit;
    @BindView(R.id.vp_agent_audit)
    ViewPager vpAgentAudit;

    /**
     * The key under which each fragment's arguments hold the audit type. Values 1 to 4 match the
     * tabs in order: all, pending, passed and refused.
     */
    public static String extraAuditType = "AGENT_AUDIT_TYPE";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_audit;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar,getString(R.string.agent_audit),true);
        ArrayList<Fragment> mPageList = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        // Each tab gets its own Bundle, so no two fragments share arguments. Titles and pages are
        // added in pairs, which keeps index i of both lists on the same tab.
        Bundle extraAll = new Bundle();
        extraAll.putInt(extraAuditType,1);
        titles.add("全部");
        mPageList.add(AgentAuditFragment.newInstance(extraAll));

        Bundle extraWait = new Bundle();
        extraWait.putInt(extraAuditType,2);
        titles.add("待审核");
        mPageList.add(AgentAuditFragment.newInstance(extraWait));

        Bundle extraPass = new Bundle();
        extraPass.putInt(extraAuditType,3);
        titles.add("已通过");
        mPageList.add(AgentAuditFragment.newInstance(extraPass));

        Bundle extraRefuse = new Bundle();
        extraRefuse.putInt(extraAuditType,4);
        titles.add("已拒绝");
        mPageList.add(AgentAuditFragment.newInstance(extraRefuse));

        AgentAuditPagerAdapter adapter = new AgentAuditPagerAdapter(
                getSupportFragmentManager(),
                mPageList,
                titles);
        vpAgentAudit.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        tabAgentAudit.setViewPager(vpAgentAudit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
