/*
 * Shows the team's members in tabs: a first "全部" tab built with level 0, then one tab per agency
 * level other than the signed-in user's own. initViews attaches the pager and tab strip to an
 * adapter built over empty title and fragment lists, then presenter.loadLevels answers through
 * showAgencyLevels. That method appends to the same lists and notifies both widgets. The search
 * menu item opens MemberSearchActivity.
 */
package com.renvarex.mizi.ui.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.team.adapter.TeamFragmentPagerAdapter;
import com.renvarex.mizi.ui.team.contract.AgencyLevelContract;
import com.renvarex.mizi.ui.team.fragment.TeamMemberAgencyFragment;
import com.renvarex.mizi.ui.team.presenter.TeamLevelPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberActivity extends BaseMvpActivity<TeamLevelPresenterImpl>
        implements AgencyLevelContract.AgencyLevelView {
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.team_view_pager)
    ViewPager teamViewPager;
    /**
     * Filled only in showAgencyLevels, where each title is added together with its fragment, so
     * titles.get(i) always labels fragments.get(i).
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TeamFragmentPagerAdapter pagerAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TeamMemberActivity.class));
    }

    @Override
    protected TeamLevelPresenterImpl createPresenter() {
        return new TeamLevelPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar, getString(R.string.team_member_list), true);
        initViewPager();
        // Must come after initViewPager, because showAgencyLevels notifies the pagerAdapter
        // created there.
        presenter.loadLevels();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        // Handles only the search item and leaves every other item, such as toolbar navigation, to
        // the superclass.
        if (item.getItemId() == R.id.menu_search){
            MemberSearchActivity.start(this);
            res = true;
        }else{
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * 设置tab栏
     */
    private void initViewPager() {
        pagerAdapter = new TeamFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        teamViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(teamViewPager);
    }

    @Override
    public void showAgencyLevels(List<DredgeAgencyAgentLevelBean> agencyLevels) {
        // A null list, or a list holding only the user's own level, leaves no level tab, so the
        // empty view is shown instead. With levels [3] and user level 3 the empty view appears;
        // with [2, 3] the tabs are 全部 and level 2's name. An empty non-null list still yields the
        // single 全部 tab.
        if (agencyLevels == null
                || (agencyLevels.size() == 1 && agencyLevels.get(0).getLevel() == LoginBean.getInstance().getLevel())) {
            showEmptyView(true);
            return;
        }
        titles.add("全部");
        // Level 0 is the argument used for the all-members tab.
        fragments.add(TeamMemberAgencyFragment.newInstance(0));
        for (DredgeAgencyAgentLevelBean agencyLevel : agencyLevels) {
            // Skips the user's own level, so it gets no separate tab.
            if (LoginBean.getInstance().getLevel() != agencyLevel.getLevel()){
                titles.add(agencyLevel.getName());
                fragments.add(TeamMemberAgencyFragment.newInstance(agencyLevel.getLevel()));
            }
        }
        // Both widgets are notified: the tab strip to rebuild its titles and the pager to pick up
        // the new fragments.
        tabLayout.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }
}
