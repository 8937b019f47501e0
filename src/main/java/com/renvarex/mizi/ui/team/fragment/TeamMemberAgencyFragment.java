/*
 * Shows one page of team members filtered by a level, with pull-to-refresh, load-more and a total
 * count. newInstance stores the level in the arguments, providePresenter reads it when it builds
 * the list presenter, and loadData sets up the list once and starts the first refresh. Refresh and
 * load-more go to the presenter, which answers through showTeamMembers. Each result fills the
 * adapter and the count text, and tapping a row opens that member's detail screen.
 */
package com.renvarex.mizi.ui.team.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.fragment.BaseRefreshFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TeamMemberBean;
import com.renvarex.mizi.ui.team.activity.TeamMemberDetailActivity;
import com.renvarex.mizi.ui.team.adapter.TeamMemberAgencyAdapter;
import com.renvarex.mizi.ui.team.contract.TeamMemberContract;
import com.renvarex.mizi.ui.team.presenter.TeamMemberListPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamMemberAgencyFragment extends BaseRefreshFragment implements TeamMemberContract.TeamMemberView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.rv_member_list)
    RecyclerView rvMemberList;

    private TeamMemberAgencyAdapter adapter;
    private TeamMemberListPresenterImpl memberPresenter;
    /**
     * Copied from the arguments when the presenter is first built.
     */
    private int level;
    /**
     * Guards loadData so the list is set up and the first refresh starts only once.
     */
    private boolean loaded;

    /**
     * Creating the fragment any other way leaves getArguments() null, so providePresenter would
     * throw when it reads the level.
     */
    public static TeamMemberAgencyFragment newInstance(int level) {
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);

        TeamMemberAgencyFragment fragment = new TeamMemberAgencyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the presenter lazily and then reuses it, so repeated calls all return the same
     * instance with the same level.
     */
    protected TeamMemberListPresenterImpl providePresenter() {
        if (memberPresenter == null) {
            this.level = getArguments().getInt("level");
            memberPresenter = new TeamMemberListPresenterImpl(level);
        }
        return memberPresenter;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_member_agency;
    }

    @Override
    protected void loadData() {
        // Set up the list and trigger the first refresh only once
        if (!loaded) {
            loaded = true;

            initView();
            // Starts a refresh, which reaches onRefreshData and asks the presenter for page 1.
            smartRefreshLayout.autoRefresh();
        }
    }

    private void initView() {
        // Registers the layout with the base class so that its refresh and load-more gestures
        // reach onRefreshData and onLoadMoreData.
        bindRefreshLayout(smartRefreshLayout);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvMemberList.setLayoutManager(manager);
        adapter = new TeamMemberAgencyAdapter(R.layout.item_team_member_agency);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so the item is the TeamMemberBean bound in
                // that row.
                TeamMemberBean bean = (TeamMemberBean) adapter.getItem(position);

                TeamMemberDetailActivity.start(getActivity(), bean.getUid());
            }
        });

        rvMemberList.setAdapter(adapter);
    }

    @Override
    public void showTeamMembers(PagerBean<TeamMemberBean> pager) {
        // Runs the base class's page handling before the rows change.
        handlePagerData(pager);

        // Passes the base class's isRefresh flag along with the page's rows.
        adapter.setData(pager.getData(), isRefresh);
        // The agency_count string must contain a format specifier that accepts the total. For a
        // total of 25, that number is written into it.
        tvMemberCount.setText(String.format(getString(R.string.agency_count), pager.getTotal()));
    }

    /**
     * The cast holds as long as presenter is the TeamMemberListPresenterImpl that createPresenter
     * returned.
     */
    @Override
    protected void onRefreshData() {
        ((TeamMemberListPresenterImpl) presenter).refresh();
    }

    /**
     * Each call moves the presenter one page forward; after a refresh, the first load-more asks
     * for page 2.
     */
    @Override
    protected void onLoadMoreData() {
        ((TeamMemberListPresenterImpl) presenter).loadNextPage();
    }
}
