/*
 * Searches team members by the text typed in the search box and shows the matches in a paged,
 * pull-to-refresh list. Pressing the search button or pulling down calls onRefresh, which passes
 * non-empty text to the presenter. Further pages come through onLoadMore, and every page arrives
 * in showSearchResult, where the inherited isRefresh flag decides whether it starts a new result
 * set or extends the current one. Tapping a row opens that member's detail screen by uid, and the
 * clear icon is shown only while the box holds text.
 */
package com.renvarex.mizi.ui.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpRefreshActivity;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TeamMemberBean;
import com.renvarex.mizi.ui.team.adapter.TeamMemberAgencyAdapter;
import com.renvarex.mizi.ui.team.contract.MemberSearchContract;
import com.renvarex.mizi.ui.team.presenter.TeamSearchPresenterImpl;
import com.renvarex.mizi.util.KeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberSearchActivity extends BaseMvpRefreshActivity<TeamSearchPresenterImpl>
        implements MemberSearchContract.MemberSearchView {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_member_list)
    RecyclerView rvMemberList;
    /**
     * Created in initViews. On a row click the listener reads the tapped TeamMemberBean back from
     * the adapter and opens its detail screen with that bean's uid.
     */
    private TeamMemberAgencyAdapter memberAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MemberSearchActivity.class));
    }

    @Override
    protected TeamSearchPresenterImpl createPresenter() {
        return new TeamSearchPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_search;
    }

    @Override
    protected void initViews() {
        bindRefreshLayout(smartRefreshLayout);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMemberList.setLayoutManager(manager);
        memberAdapter = new TeamMemberAgencyAdapter(R.layout.item_team_member_agency);
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeamMemberBean bean = (TeamMemberBean) adapter.getItem(position);
            TeamMemberDetailActivity.start(MemberSearchActivity.this, bean.getUid());
        });
        rvMemberList.setAdapter(memberAdapter);
    }

    @Override
    protected void onRefresh() {
        // An empty query sends no request, but finishRefresh is still called so a pull-down on an
        // empty box stops its spinner instead of waiting for a result that never comes.
        String text = etSearch.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            presenter.searchMembers(text);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onLoadMore() {
        // loadNextPage takes no query argument, so text typed since the last search is not passed
        // on here.
        presenter.loadNextPage();
    }

    @Override
    public void showSearchResult(PagerBean<TeamMemberBean> pager) {
        handlePagerData(pager);
        // Only a new search changes visibility: an empty first page hides the whole list area and
        // a non-empty one shows it again. An empty later page leaves the list as it was.
        if (isRefresh && pager.getData().isEmpty()) {
            smartRefreshLayout.setVisibility(View.GONE);
        } else if (isRefresh && !pager.getData().isEmpty()) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
        // The second argument tells the adapter whether this page starts a new result set or
        // continues the one already shown.
        memberAdapter.setData(pager.getData(), isRefresh);
    }

    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence text) {
        // Runs on every edit, including the setText("") from the clear icon, which is how the icon
        // hides itself after clearing.
        if (TextUtils.isEmpty(text)) {
            ivSearchDelete.setVisibility(View.GONE);
        } else {
            ivSearchDelete.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search_delete, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_delete:
                // Clearing the text does not clear the list; the old results stay until the next
                // search.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // A new search starts over as a pull-down refresh does: load-more back on, results
                // replaced.
                smartRefreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                // Routed through onRefresh so that an empty box is handled the same way as a
                // pull-down.
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击空白处关闭键盘
        KeyboardUtil.hideKeyboard(this);
        // Android calls this only for touches that no child view consumed, which is why it fires
        // on blank areas.
        return super.onTouchEvent(event);
    }
}
