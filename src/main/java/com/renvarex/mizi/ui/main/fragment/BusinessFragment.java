/*
 * Shows a business menu and opens the team, open-agent or agent-audit screen when one of those
 * views is clicked. The generated binding class routes clicks from four views into onClick.
 * loadData is empty, so this screen fetches no data of its own.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.fragment.BaseFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.ui.agency.activity.DredgeAgencyActivity;
import com.renvarex.mizi.ui.agent.activity.AgentAuditActivity;
import com.renvarex.mizi.ui.main.contract.MainView;
import com.renvarex.mizi.ui.main.presenter.HomePresenter;
import com.renvarex.mizi.ui.team.activity.TeamMemberActivity;

/**
 * 描   述：业务信息
 */
public class BusinessFragment extends BaseFragment implements MainView {

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to the protected newPresenter, so a subclass can override that one method to
        // return a different presenter.
        return newPresenter();
    }

    public static BusinessFragment newInstance() {
        // No parameters are needed, so the arguments bundle is always empty.
        Bundle args = new Bundle();
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business;
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.tv_ranking_list, R.id.cl_my_team, R.id.cl_open_agent, R.id.cl_agent_audit})
    public void onClick(View view) {
        // tv_ranking_list is bound to this handler but has no case here, so its click falls
        // through to default and does nothing.
        switch (view.getId()) {
            case R.id.cl_my_team: //我的团队
                TeamMemberActivity.start(getActivity());
                break;
            case R.id.cl_open_agent: //开通代理
                DredgeAgencyActivity.start(getActivity());
                break;
            case R.id.cl_agent_audit: //代理审核
                // The audit screen is opened with a plain Intent, while the other two screens use
                // their own static start helpers.
                startActivity(new Intent(getActivity(), AgentAuditActivity.class));
                break;
            default:
                break;
        }
    }
}
